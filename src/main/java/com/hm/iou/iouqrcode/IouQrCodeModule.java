/*
 * Entry hook for the QR code module: attach passes its Context to a new QrCodeModule's register
 * call.
 */
package com.hm.iou.iouqrcode;

import android.content.Context;

/**
 * 借条码模块
 */
public class IouQrCodeModule {

    public void attach(Context context) {
        //注册退出登录、左侧菜单红点事件
        new QrCodeModule().register(context);
    }
}
