/*
 * Posts face check flow events on the default EventBus as NameValuePair objects. The first value
 * of each pair tells receivers which event it is.
 */
package com.hm.iou.facecheck;

import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸识别流程的事件通知
 */
public class FacecheckCacheHelper {

    /**
     * 结束本次流程：关闭人脸识别模块的所有页面
     */
    public static void clearCache() {
        EventBus.getDefault().post(new NameValuePair("CloseFaceCheckAllPage", "关闭人脸识别模块所有页面"));
    }

    /**
     * 退出失败页，回到发起人脸识别的页面
     */
    public static void openFaceCheck() {
        // Leaving the failure page posts the same close-all event as clearCache.
        clearCache();
    }

    /**
     * 用新的姓名重新进行人脸识别
     */
    public static void notifyResult(String name) {
        EventBus.getDefault().post(new NameValuePair("FacecheckRetry", name));
    }
}
