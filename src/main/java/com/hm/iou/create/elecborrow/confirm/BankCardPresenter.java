/*
 * Asks the server to check a bank card number of the given type and passes the outcome to an
 * ElecBorrowShareView: the returned string goes to showShareUrl, and a failure either toasts a
 * message or ends the share flow. The request is bound to the activity's DESTROY event through
 * getProvider(), so it is disposed along with the page.
 */
package com.hm.iou.create.elecborrow.confirm;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.dict.CheckBankCardTypeEnum;
import com.hm.iou.create.elecborrow.ElecBorrowSharePresenter;
import com.hm.iou.create.elecborrow.ElecBorrowShareView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BankCardPresenter extends BasePresenter<ElecBorrowShareView> implements ElecBorrowSharePresenter {

    public BankCardPresenter(Context context, ElecBorrowShareView iView) {
        super(context, iView);
    }

    public void queryBankCardInfo(String bankCardNo, CheckBankCardTypeEnum type) {
        CreateApi.checkBankCard(bankCardNo, type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public void onSuccess(String url) {
                        mView.showShareUrl(url);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // An error with no code but with a message is toasted and the flow stays
                        // open; any other failure, such as one carrying a code or one with no
                        // message, calls onShareFinished instead.
                        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {
                            mView.toastErrorMessage(msg);
                        } else {
                            mView.onShareFinished();
                        }
                    }
                });
    }
}
