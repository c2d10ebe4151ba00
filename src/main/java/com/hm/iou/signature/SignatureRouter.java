/*
 * Opens the signature module's pages: two go through the app Router by hmiou URL, and the
 * reset-password page is started directly with an explicit Intent carrying the face-check result.
 */
package com.hm.iou.signature;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.router.Router;
import com.hm.iou.signature.business.view.ResetSignPsdActivity;

/**
 * 签章模块内的页面跳转
 */
public class SignatureRouter {

    /**
     * 忘记签约密码（刷脸找回）
     */
    public static void openFaceCheckFindSignPsd(Context context) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfindsignpsd").navigate(context);
    }

    /**
     * 设置手写签名（网页手写板）
     */
    public static void openSetHandlerSignature(Context context) {
        String url = BaseBizAppLike.getInstance().getAppSecret() + "/EQB/index.html";
        // Uri.encode escapes the page address so its colons and slashes stay inside the url query
        // value instead of breaking the outer route.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/set_handler_signature?url=" + Uri.encode(url))
                .navigate(context);
    }

    /**
     * 跳转到设置手写签名
     */
    public static void toHandwriteSignature(Context context) {
        openSetHandlerSignature(context);
    }

    /**
     * 刷脸通过后，去重置签约密码
     *
     * @param faceCheckSn 刷脸校验流水号
     */
    public static void toRealNameSign(Context context, String userName, String idCard, String faceCheckSn) {
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
        Intent intent = new Intent(context, ResetSignPsdActivity.class);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_id_card", idCard);
        intent.putExtra("face_check_sn", faceCheckSn);
        context.startActivity(intent);
    }
}
