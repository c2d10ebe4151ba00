/*
 * Presenter for the result page. Finishing posts an EventHolder, which makes a live
 * FaceCheckPresenterImpl restart. It passes a non-empty message to FacecheckCacheHelper and then
 * closes the page.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.facecheck.FacecheckCacheHelper;
import com.hm.iou.facecheck.view.FaceCheckResultPresenter;
import com.hm.iou.facecheck.view.FaceCheckResultView;
import com.hm.iou.data.EventHolder;

import org.greenrobot.eventbus.EventBus;

public class FaceCheckResultPresenterImpl extends BaseFaceCheckPresenter<FaceCheckResultView> implements FaceCheckResultPresenter {

    public FaceCheckResultPresenterImpl(Context context, FaceCheckResultView view) {
        super(context, view);
    }

    public void finishFaceCheckResult(String msg) {
        //通知再次进行实名认证
        EventBus.getDefault().post(new EventHolder());
        // Null and empty messages are not passed on.
        if (!TextUtils.isEmpty(msg)) {
            FacecheckCacheHelper.notifyResult(msg);
        }
        mView.closeCurrPage();
    }

    public void openFaceCheckPage() {
        FacecheckCacheHelper.openFaceCheck();
    }


}
