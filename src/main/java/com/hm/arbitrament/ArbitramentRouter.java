/*
 * Static navigation helpers for the arbitration module. openArbitramentPage resolves a route
 * through the shared Router and passes the application number under arb_no. toNextStep starts
 * EvidenceVerifyActivity directly, with the two ids as extras.
 */
package com.hm.arbitrament;

import android.content.Context;
import android.content.Intent;

import com.hm.arbitrament.business.evidence.view.EvidenceVerifyActivity;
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

    /**
     * 司法存证申请检查通过后，进入验证码确认及支付
     */
    public static void toNextStep(Context context, String iouId, String justiceId) {
        Intent intent = new Intent(context, EvidenceVerifyActivity.class);
        intent.putExtra("iou_id", iouId);
        // The key just_id is the same name InputApplyInfoActivity reads its justice id extra from.
        intent.putExtra("just_id", justiceId);
        context.startActivity(intent);
    }
}
