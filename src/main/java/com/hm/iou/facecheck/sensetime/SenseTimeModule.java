/*
 * Start-up hook that registers a FaceCheckLogoutListener with the given context when attached.
 */
package com.hm.iou.facecheck.sensetime;

import android.content.Context;

/**
 * 活体识别模块
 */
public class SenseTimeModule {

    public void attach(Context context) {
        //退出登录时清空身份证识别次数
        new FaceCheckLogoutListener().register(context);
    }
}
