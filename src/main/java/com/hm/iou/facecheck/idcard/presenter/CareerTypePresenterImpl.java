/*
 * Presenter for the career-type step. loadTakePhotosWay fetches a photo-guide value in the
 * background and caches it in FaceCheckPrefs without showing anything. setCareerType sends the
 * chosen type behind a loading view, and on success it opens ID-card OCR and closes this page.
 * Both requests are bound to the activity's DESTROY event.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.util.FaceCheckPrefs;
import com.hm.iou.facecheck.view.CareerTypePresenter;
import com.hm.iou.facecheck.view.CareerTypeView;
import com.hm.iou.facecheck.dict.UserTypeEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class CareerTypePresenterImpl extends BaseFaceCheckPresenter<CareerTypeView> implements CareerTypePresenter {

    public CareerTypePresenterImpl(Context context, CareerTypeView view) {
        super(context, view);
    }

    /**
     * This is a silent fetch: there is no loading view, both error flags are off, and the error
     * handler is empty.
     */
    public void loadTakePhotosWay() {
        FaceCheckApi.getTakePhotosWay().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onHandleSuccess(Integer integer) {
                        // A null payload is skipped, so the cached value from an earlier call
                        // stays as it was.
                        if(integer != null) {
                            FaceCheckPrefs.saveTakePhotosWay(mContext, integer);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }
                });
    }

    public void setCareerType(UserTypeEnum userType) {
        mView.showLoadingView();
        // Unlike loadTakePhotosWay, this request does not override the error flags, so
        // ProgressObserver's defaults apply. On failure the page stays open.
        FaceCheckApi.setCareerType(userType).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onHandleSuccess(Integer integer) {
                        mView.dismissLoadingView();
                        // OCR is opened first and this page is closed after it. The Integer
                        // payload is ignored.
                        FaceCheckNavigator.startIdCardOcr(mContext);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
