package com.hm.arbitrament;

import android.content.Context;

import com.hm.iou.router.Router;

/**
 * 仲裁模块的页面跳转
 */
public class ArbitramentRouter {

    /**
     * 打开仲裁首页，arb_no 为仲裁申请编号
     */
    public static void openArbitramentPage(Context context, String arbApplyNo, boolean isRefresh) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/index").putExtra("arb_no", arbApplyNo).navigate(context);
    }
}
