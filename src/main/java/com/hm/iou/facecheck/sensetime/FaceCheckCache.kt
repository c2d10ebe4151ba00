/*
 * Posts events on the default EventBus that tell subscribers to close every face-check page, or to
 * retry the check under a new name.
 */
package com.hm.iou.facecheck.sensetime

import com.hm.iou.data.NameValuePair
import org.greenrobot.eventbus.EventBus

/**
 * 活体校验模块的事件通知
 */
object FaceCheckCache {

    /**
     * 关闭活体校验模块的所有页面
     */
    fun closeFaceCheckPages() {
        EventBus.getDefault().post(NameValuePair("CloseFaceCheckAllPage", "关闭活体校验模块所有页面"))
    }


    /**
     * 活体重试
     */
    fun retryFaceCheck(newName: String) {
        // The new name is the event's value, under a fixed key that subscribers match on.
        EventBus.getDefault().post(NameValuePair("FacecheckRetry", newName))

    }



}
