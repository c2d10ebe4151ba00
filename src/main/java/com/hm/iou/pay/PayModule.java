/*
 * attach takes a Context and does no startup work for this module.
 */
package com.hm.iou.pay;

import android.content.Context;

/**
 * 支付模块
 */
public class PayModule {

    public void attach(Context context) {
        // 支付模块没有启动时需要初始化的内容
    }
}
