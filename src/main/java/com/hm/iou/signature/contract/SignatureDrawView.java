/*
 * View contract for showing a saved or an updated signature bitmap together with its string data,
 * and for reporting a failed save.
 */
package com.hm.iou.signature.contract;

import android.graphics.Bitmap;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignatureDrawView extends HMBaseView {

    /**
     * 显示保存的Bitmap
     */
    void showSavedSignature(Bitmap bitmap, String data);

    /**
     * 显示修改后的Bitmap
     */
    void showUpdatedSignature(Bitmap bitmap, String data);

    /**
     * 签名保存失败
     */
    void showSaveError(String msg);

}
