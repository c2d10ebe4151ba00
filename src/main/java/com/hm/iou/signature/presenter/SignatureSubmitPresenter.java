/*
 * Sends a new and an old signature id to resetSignPsd. On success it toasts signature_be_active,
 * posts a signature-changed notice and closes the page; the server's Integer result is not used.
 * On failure only the loading view is hidden and the page stays open for another attempt.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.signature.R;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignatureListView;
import com.hm.iou.signature.contract.SignatureSelectPresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SignatureSubmitPresenter extends BasePresenter<SignatureListView> implements SignatureSelectPresenter {
    public SignatureSubmitPresenter(Context context, SignatureListView mView) {
        super(context, mView);
    }

    /**
     * 提交签章
     */
    public void submitSignature(String newSignatureId, String oldSignatureId) {
        mView.showLoadingView();
        SignatureApi.resetSignPsd(newSignatureId, oldSignatureId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<Integer>(mView) {
            @Override
            public void onHandleSuccess(Integer result) {
                mView.dismissLoadingView();
                mView.toastMessage(R.string.signature_be_active);
                // Posted before the page closes.
                SignatureEventPoster.postSignatureChanged();
                mView.closeCurrPage();
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.dismissLoadingView();
            }
        });

    }
}
