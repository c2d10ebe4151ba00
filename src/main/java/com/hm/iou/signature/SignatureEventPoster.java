/*
 * Posts signature-module events on the default EventBus, each as a NameValuePair whose name is the
 * event key and whose value is the payload. Subscribers filter by name, so methods that reuse a
 * key cannot be told apart by them.
 */
package com.hm.iou.signature;

import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.EventBus;

/**
 * 签章模块对外发出的事件（NameValuePair，按key区分）
 */
public class SignatureEventPoster {

    /**
     * 签章有修改（新增手写签名、设置签约密码等），签章列表需刷新
     */
    public static void postSignatureChanged() {
        EventBus.getDefault().post(new NameValuePair("Signature_changeSignature", ""));
    }

    /**
     * 手写签名已保存
     */
    public static void postSignatureDeleted() {
        // Posts the same Signature_changeSignature key as postSignatureChanged.
        postSignatureChanged();
    }

    /**
     * 默认签章已切换
     */
    public static void postSignatureSelected() {
        EventBus.getDefault().post(new NameValuePair("SignatureDefaultSignChanged", ""));
    }

    /**
     * 签约密码校验结果
     */
    public static void postCheckSignPsdResult(boolean passed) {
        // The boolean travels as the string true or false, so subscribers compare text.
        EventBus.getDefault().post(new NameValuePair("Signature_checkSignPsdResult", String.valueOf(passed)));
    }

    /**
     * 用户选中的签章
     */
    public static void postSignatureSelectResult(String signatureId) {
        EventBus.getDefault().post(new NameValuePair("Signature_selectSignature", signatureId));
    }

    /**
     * 只有一个签章时自动选中
     */
    public static void postAutoSelectedSignature(String signatureId) {
        // Reuses the manual-selection key, so subscribers treat an automatic pick exactly like a
        // user's choice.
        postSignatureSelectResult(signatureId);
    }
}
