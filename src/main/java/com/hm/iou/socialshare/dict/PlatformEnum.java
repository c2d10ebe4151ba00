/*
 * Pairs each share target's display label with its Umeng SHARE_MEDIA value, which share calls hand
 * to ShareAction.setPlatform.
 */
package com.hm.iou.socialshare.dict;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台
 */
public enum PlatformEnum {

    WEIXIN("微信", SHARE_MEDIA.WEIXIN),
    WEIXIN_CIRCLE("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ("QQ", SHARE_MEDIA.QQ),
    WEIBO("微博", SHARE_MEDIA.SINA),
    EMAIL("邮件", SHARE_MEDIA.EMAIL),
    SMS("短信", SHARE_MEDIA.SMS),
    //保存图片到本地，不经过分享平台
    SAVE("保存图片", null);

    private String name;
    private SHARE_MEDIA media;

    PlatformEnum(String name, SHARE_MEDIA media) {
        this.name = name;
        this.media = media;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for SAVE, the only constant without a media value, so SAVE is handled before
     * any share call.
     */
    public SHARE_MEDIA getMedia() {
        return media;
    }
}
