/*
 * Callbacks that SignatureEditPresenterImpl uses to switch between loading and content and to
 * report a chosen seal.
 */
package com.hm.iou.signature.contract;

import android.graphics.Bitmap;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignatureEditView extends HMBaseView {
    void setContentVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    /**
     * Receives an Android View visibility constant, View.VISIBLE or View.GONE, not a boolean.
     */
    void setDefaultSignVisible(int show);

    void setPersonalSignVisible(int show);

    void showError(CharSequence msg);

    void showSignImage(Bitmap bmp);

    /**
     * transPwd is the password as typed, not its hash.
     */
    void onSignatureChosen(String transPwd, String signatureId);

    void showPasswordError(String errorMsg);

    void showPasswordLocked();
}
