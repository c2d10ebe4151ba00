package com.hm.iou.msg;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

/**
 * 消息模块
 */
public class MessageModule {

    private MixPushConfig mixPushConfig;

    /**
     * 厂商推送配置，需在attach之前设置
     */
    public void setMixPushConfig(MixPushConfig mixPushConfig) {
        this.mixPushConfig = mixPushConfig;
    }

    public void attach(Context context) {
        // 模块代码中没有启动时需要初始化的内容
    }
}
