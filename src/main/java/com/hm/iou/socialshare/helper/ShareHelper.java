/*
 * Shares a bitmap or a text through Umeng's ShareAction from the held Activity and reports to the
 * listener set beforehand. Call setShareListener before sharing, and release once the Activity
 * goes away.
 */
package com.hm.iou.socialshare.helper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到第三方平台
 */
public class ShareHelper {

    private Activity mActivity;
    private UMShareListener mListener;

    public ShareHelper(Activity activity) {
        mActivity = activity;
    }

    public void setShareListener(UMShareListener listener) {
        mListener = listener;
    }

    /**
     * 分享图片
     */
    public void shareImage(SHARE_MEDIA platform, Bitmap bitmap) {
        // The bitmap is wrapped in a UMImage tied to the Activity.
        new ShareAction(mActivity).setPlatform(platform)
                .withMedia(new UMImage(mActivity, bitmap)).setCallback(mListener).share();
    }

    /**
     * 分享文字（链接放在文字里）
     */
    public void share(SHARE_MEDIA platform, String text) {
        new ShareAction(mActivity).setPlatform(platform).withText(text).setCallback(mListener).share();
    }

    /**
     * Drops both references so the helper stops holding the Activity; no share call should follow
     * it.
     */
    public void release() {
        mActivity = null;
        mListener = null;
    }
}
