package com.hm.iou.create.business.sign;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.business.comm.BusinessBasePresenter;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.f;
import io.reactivex.y.e_2;

import java.util.concurrent.TimeUnit;

/**
 * Runs contract PDF creation and closes the screen with RESULT_OK once it finishes.
 */
public class SignContractPresenter extends BusinessBasePresenter<ISignContractView> implements ISignContractPresenter {

    public SignContractPresenter(Context context, ISignContractView view) {
        super(context, view);
    }

    @Override
    protected void onCreateFinished() {
        super.onCreateFinished();
        // Posts a result event before the page closes.
        EventBus.getDefault().a(new ResultHolder());

        Activity activity = (Activity) mContext;
        activity.setResult(Activity.RESULT_OK);
        mView.closeCurrPage();
    }

    public void createContractPdf(String contractId, String signId, String pwd) {
        // Marks creation as started before the request goes out.
        onCreateStart();
        // The request is dropped when the activity is destroyed.
        CreateApi.createContractPdf(contractId, signId, pwd)
                .a(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .b(RxSchedulers.applySchedulers())
                .c(new ProgressObserver<Object>(mView) {

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public void handleResult(Object result) {
                        LogHelper.log("createElecBorrowPDF成功创建PDF");
                        finishWithDelay();
                    }

                    @Override
                    public void handleException(Throwable throwable, String errCode, String msg) {
                        LogHelper.log("createElecBorrowPDF创建PDF失败");
                        // This error code is treated the same as a completed creation.
                        if ("303004".equals(errCode)) {
                            onCreateFinished();
                        } else {
                            // An empty code becomes "-1" so the failure view always gets one.
                            if (TextUtils.isEmpty(errCode)) {
                                errCode = "-1";
                            }
                            ((ISignContractView) SignContractPresenter.this.mView).showCreateFailed(errCode, msg);
                            // The create callback is optional.
                            if (SignContractPresenter.this.mCreateCallback != null) {
                                SignContractPresenter.this.mCreateCallback.onFailed();
                            }
                        }
                    }
                });
    }

    // Loads the created PDF right away, or after a 4 second wait
    private void finishWithDelay() {
        // mSkipDelay loads the PDF at once; otherwise a four second timer runs first.
        if (mSkipDelay) {
            loadPdf();
        } else {
            f.a(0)
                    .a(4L, TimeUnit.SECONDS)
                    .b(io.reactivex.d0.b_2.b())
                    .a(io.reactivex.x.c.a_2.a())
                    .a(new e_2<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {

                            loadPdf();
                        }
                    }, new e_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }
}
