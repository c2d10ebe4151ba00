/*
 * Holds the vendor push configuration and answers the home page's unread-count request over
 * EventBus. attach registers the instance on the default bus; after that, every posted
 * NameValuePair reaches onEventGetNoReadNum. That handler ignores every key except the request
 * key, queries the server, and posts the count back under a reply key.
 */
package com.hm.iou.msg;

import android.content.Context;

import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.msg.bean.UnReadMsgNumBean;
import com.hm.iou.msg.d.MessageApi;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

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
        //应答首页的未读消息数请求
        EventBus.getDefault().register(this);
    }

    /**
     * 首页请求未读消息数：查询后以"MsgCenter_getNoReadNumSuccess"回传数量，失败时不回传
     */
    @Subscribe
    public void onEventGetNoReadNum(NameValuePair pair) {
        // Compares with the constant first, so a pair with a null key returns quietly like any
        // other unrelated key.
        if (!"MsgCenter_getNoReadNum".equals(pair.key)) {
            return;
        }
        MessageApi.getUnReadMsgNum()
                .compose(RxSchedulers.<UnReadMsgNumBean>handleResponse())
                .subscribe(new Consumer<UnReadMsgNumBean>() {
                    @Override
                    public void accept(UnReadMsgNumBean bean) {
                        // The count goes back as a string; for example, 5 unread becomes the value
                        // "5".
                        EventBus.getDefault().post(new NameValuePair("MsgCenter_getNoReadNumSuccess", String.valueOf(bean.getUnReadNum())));
                    }
                }, new Consumer<Throwable>() {
                    // Failures are swallowed, and no reply pair is posted.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
