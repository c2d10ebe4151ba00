/*
 * Acts as a gate for recovering the signing password through liveness checking. It asks
 * SignatureApi.canLivenessVerification and opens RealFindSignPsdActivity when the answer is true.
 * Every outcome closes the current page, so this screen never stays open after the answer. Error
 * 203005 routes to a face-check failure page with a remaining count of "0"; other errors show
 * their message only when a code is present.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.business.view.RealFindSignPsdActivity;
import com.hm.iou.signature.contract.FindSignPsdPresenter;
import com.hm.iou.signature.contract.FindSignPsdView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class FindSignPsdPresenterImpl extends BasePresenter<FindSignPsdView> implements FindSignPsdPresenter {

    public FindSignPsdPresenterImpl(Context context, FindSignPsdView mView) {
        super(context, mView);
    }

    public void checkLivenessAvailable() {
        mView.showLoadingView();
        // The subscription is bound to the activity's DESTROY event, so a late response does not
        // call into a destroyed view.
        SignatureApi.canLivenessVerification().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mView.dismissLoadingView();

                        // Both branches close the page; a false answer closes it without showing
                        // any message.
                        if (aBoolean) {
                            Intent intent = new Intent(mContext, RealFindSignPsdActivity.class);
                            mContext.startActivity(intent);
                            // startActivity runs before closeCurrPage, so the next screen is
                            // launched before this one closes.
                            mView.closeCurrPage();
                        } else {
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                        if ("203005".equals(code)) {
                            //203005：人脸检测认证次数已用尽
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                            // The remaining count is passed as the string "0", not as an integer.
                            request.putExtra("face_check_remainder_number", "0");
                            request.navigate(mContext);

                            mView.closeCurrPage();
                        } else {
                            // When code is empty no toast appears, but the page is still closed
                            // below.
                            if (!TextUtils.isEmpty(code)) {
                                mView.toastErrorMessage(msg);
                            }

                            mView.closeCurrPage();
                        }
                    }
                });
    }
}
