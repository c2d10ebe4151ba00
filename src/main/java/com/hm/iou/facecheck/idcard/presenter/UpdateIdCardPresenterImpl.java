/*
 * Presenter that checks whether the ID card may be updated. It shows a loading view and calls
 * canUpdateIdcard. On success it opens the update flow; on error it maps known codes to the fail
 * page or a fixed toast, and otherwise toasts the server message. Both paths close this page.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.view.UpdateIdCardPresenter;
import com.hm.iou.facecheck.view.UpdateIdCardView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class UpdateIdCardPresenterImpl extends BaseFaceCheckPresenter<UpdateIdCardView> implements UpdateIdCardPresenter {

    public UpdateIdCardPresenterImpl(Context context, UpdateIdCardView view) {
        super(context, view);
    }

    public void checkCanUpdateIdCard() {
        mView.showLoadingView();
        FaceCheckApi.canUpdateIdcard().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onHandleSuccess(Integer integer) {
                        mView.dismissLoadingView();
                        // The Integer payload is not inspected; a successful response alone lets
                        // the update proceed.
                        FaceCheckNavigator.startIdCardUpdate(mContext);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        if("203037".equals(code)) {
                            // The fail page receives a count of 0.
                            FaceCheckNavigator.startIdCardUpdateFail(mContext, 0);
                        } else if("203011".equals(code)) {
                            mView.toastMessage("您还没有实名认证过");
                        } else if("203039".equals(code)) {
                            mView.toastMessage("身份证不需要更新");
                        } else {
                            mView.toastMessage(msg);
                        }
                        // Runs after every error branch.
                        mView.closeCurrPage();
                    }
                });

    }

}
