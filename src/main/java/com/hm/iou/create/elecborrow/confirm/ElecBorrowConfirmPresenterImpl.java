/*
 * Confirms an electronic borrow on the server while the base class plays a PDF-creation animation,
 * then opens the resulting contract. createContractPdf stores the iou id, starts the animation and
 * sends the confirm request. On success it keeps the result and starts PDF generation, either at
 * once if the animation has finished or after a fixed 4 second delay. The onPdfCompleted override
 * reads the stored result to pick a route, and on failure the view gets an error code and the
 * creator is stopped.
 */
package com.hm.iou.create.elecborrow.confirm;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.ElecBorrowConfirmResBean;
import com.hm.iou.create.bean.LenderConfirmInfo;
import com.hm.iou.create.business.comm.PdfCreatePresenter;
import com.hm.iou.create.elecborrow.ElecBorrowConfirmPresenter;
import com.hm.iou.create.elecborrow.ElecBorrowConfirmView;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ElecBorrowConfirmPresenterImpl extends PdfCreatePresenter<ElecBorrowConfirmView> implements ElecBorrowConfirmPresenter {

    /**
     * Null until the confirm request succeeds; onPdfCompleted treats null as "go to the main
     * page".
     */
    private ElecBorrowConfirmResBean confirmResult;
    /**
     * Set by createContractPdf and used later by onPdfCompleted for the events and the PDF route.
     */
    private String iouId;

    public ElecBorrowConfirmPresenterImpl(Context context, ElecBorrowConfirmView view) {
        super(context, view);
    }

    /**
     * With no confirm result it opens the home route and closes. Otherwise it posts FlagHolder and
     * TokenHolder(iouId), then opens the PDF detail route when a PDF URL exists, or else a web
     * view built from the H5 server address, the contract path and the justiceId. The page closes
     * in both cases.
     */
    @Override
    protected void onPdfCompleted() {
        super.onPdfCompleted();
        if(confirmResult == null) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext);
            mView.closeCurrPage();
            return;
        }
        EventBus.getDefault().post(new FlagHolder());
        EventBus.getDefault().post( new TokenHolder(iouId));
        if(!TextUtils.isEmpty(confirmResult.getPdfUrl())) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail");
            request.putExtra("pdf_url", confirmResult.getPdfUrl());
            request.putExtra("iou_id", iouId);
            request.navigate(mContext);
        } else {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
            request.putExtra("url", BaseBizAppLike.getInstance().getH5Server() + "/apph5/iou-econtract/app-contract.html?justiceId=" + confirmResult.getJusticeId());
            request.navigate(mContext);
        }
        mView.closeCurrPage();
    }

    public void createContractPdf(String iouId, LenderConfirmInfo lenderInfo) {
        this.iouId = iouId;
        // The animation starts before the request, so it plays while the network call runs.
        startPdfAnimation();
        CreateApi.confirmElecBorrow(iouId, lenderInfo)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<ElecBorrowConfirmResBean>(mView) {
                    @Override
                    public void onSuccess(ElecBorrowConfirmResBean confirmResBean) {
                        LogHelper.logInfo("createElecBorrowPDF成功创建PDF");
                        confirmResult = confirmResBean;
                        // animationFinished comes from the base class. When it is not yet set,
                        // generation waits 4 seconds and then runs on the main thread; errors from
                        // that timer go to the empty consumer.
                        if(animationFinished) {
                            startPdfGeneration();
                        } else {
                            Flowable.just(0)
                                    .delay(4L, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            startPdfGeneration();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, String errorCode, String msg) {
                        LogHelper.logInfo("createElecBorrowPDF创建PDF失败");
                        // An empty error code is replaced by "-1" so the view always receives a
                        // code, e.g. a failure with no code shows "-1".
                        if(TextUtils.isEmpty(errorCode)) {
                            errorCode = "-1";
                        }
                        mView.showError(errorCode, msg);
                        // Stops the creator that was started together with the animation.
                        pdfCreator.stop();
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });
    }


}
