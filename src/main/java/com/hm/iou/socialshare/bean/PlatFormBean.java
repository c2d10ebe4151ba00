/*
 * Wraps one PlatformEnum for the share dialog, which reads its name for the button label and its
 * media for the share.
 */
package com.hm.iou.socialshare.bean;

import com.hm.iou.socialshare.dict.PlatformEnum;

/**
 * 分享弹窗中的一个平台
 */
public class PlatFormBean {

    private PlatformEnum platform;

    public PlatFormBean(PlatformEnum platform) {
        this.platform = platform;
    }

    public PlatformEnum getPlatform() {
        return platform;
    }
}
