/*
 * Module hook with the same attach signature as the other modules. Here attach does nothing with
 * its Context.
 */
package com.hm.iou.lawyer;

import android.content.Context;

/**
 * 律师模块
 */
public class LawyerModule {

    public void attach(Context context) {
        // 律师模块没有启动时需要初始化的内容
    }
}
