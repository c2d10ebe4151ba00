/*
 * Start-up hook for the face check module; attach does nothing.
 */
package com.hm.iou.facecheck;

import android.content.Context;

/**
 * 人脸识别模块
 */
public class FaceCheckModule {

    public void attach(Context context) {
        // 人脸识别模块没有启动时需要初始化的内容
    }
}
