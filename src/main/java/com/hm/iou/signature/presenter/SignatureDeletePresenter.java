/*
 * Sends a signature id to SignatureApi.addSealTemplate and, when that succeeds, posts the
 * signature-deleted notice and closes the page. The server's String result is not used. On failure
 * only the loading view is hidden, so the page stays open and the call can be repeated.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignatureSavePresenter;
import com.hm.iou.signature.contract.SignatureSaveView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SignatureDeletePresenter extends BasePresenter<SignatureSaveView> implements SignatureSavePresenter {
    public SignatureDeletePresenter(Context context, SignatureSaveView mView) {
        super(context, mView);
    }

    /**
     * 删除签章
     */
    public void deleteSignature(String signatureId) {
        mView.showLoadingView();
        SignatureApi.addSealTemplate(signatureId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onHandleSuccess(String result) {
                mView.dismissLoadingView();
                SignatureEventPoster.postSignatureDeleted();
                mView.closeCurrPage();
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                // No toast or close here; ProgressObserver keeps its default error flags in this
                // class.
                mView.dismissLoadingView();
            }
        });

    }
}
