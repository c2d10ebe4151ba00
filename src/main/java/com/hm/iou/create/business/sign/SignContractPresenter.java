/*
 * Drives contract signing and the PDF-creation animation for the sign-contract screen.
 * createContractPdf starts the inherited animation and calls the signing API, bound to the
 * activity's destroy event. A success goes to finishWithDelay, which starts the PDF stage at once
 * or after a wait, depending on the inherited animationFinished flag. Error code "303004" is
 * handled as if the PDF were finished. Any other error is shown on the view and the creator is
 * stopped. Completion posts a ResultHolder event, sets RESULT_OK on the host activity and closes
 * the page.
 */
package com.hm.iou.create.business.sign;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.business.comm.PdfCreatePresenter;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SignContractPresenter extends PdfCreatePresenter<ISignContractView> implements ISignContractPresenter {

    public SignContractPresenter(Context context, ISignContractView view) {
        super(context, view);
    }

    @Override
    protected void onPdfCompleted() {
        super.onPdfCompleted();
        // Listeners registered for ResultHolder on the default EventBus are notified before this
        // page closes.
        EventBus.getDefault().post(new ResultHolder());

        // Requires the context given to the constructor to be an Activity.
        Activity activity = (Activity) mContext;
        activity.setResult(Activity.RESULT_OK);
        mView.closeCurrPage();
    }

    public void createContractPdf(String contractId, String signId, String pwd) {
        startPdfAnimation();
        CreateApi.signContract(contractId, signId, pwd)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {

                    // Both error hooks return false so the observer shows no error of its own;
                    // onError below decides what the user sees.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LogHelper.logInfo("createElecBorrowPDF成功创建PDF");
                        finishWithDelay();
                    }

                    @Override
                    public void onError(Throwable throwable, String errCode, String msg) {
                        LogHelper.logInfo("createElecBorrowPDF创建PDF失败");
                        // This one error code goes down the success-completion path instead of the
                        // error path.
                        if ("303004".equals(errCode)) {
                            onPdfCompleted();
                        } else {
                            if (TextUtils.isEmpty(errCode)) {
                                // An empty code is replaced with "-1" so showError always gets a
                                // non-empty code.
                                errCode = "-1";
                            }
                            ((ISignContractView) SignContractPresenter.this.mView).showError(errCode, msg);
                            // Stops the inherited PDF creator so the animation does not keep
                            // running behind the error layout.
                            pdfCreator.stop();
                        }
                    }
                });
    }

    // Loads the created PDF right away, or after a 4 second wait
    private void finishWithDelay() {
        // Once the first animation phase is over the PDF stage runs at once; otherwise a four second
        // timer runs first.
        if (animationFinished) {
            startPdfGeneration();
        } else {
            // The wait runs on the io scheduler and the result comes back on the Android main
            // thread, where startPdfGeneration is called.
            Flowable.just(0)
                    .delay(4L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {

                            startPdfGeneration();
                        }
                    }, new Consumer<Throwable>() {
                        // Errors from the timer are ignored, and startPdfGeneration is then never
                        // called.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }
}
