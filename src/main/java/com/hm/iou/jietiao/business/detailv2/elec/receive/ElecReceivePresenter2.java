/*
 * Loads the extension data for one IOU and passes it to an ElecReceiveFlowView; it also handles
 * that view's actions. The last successful result and the last requested IOU id are kept in
 * fields. Every action method checks the cached result's mainPermission before doing any work. The
 * constructor registers with EventBus, and certain events trigger a silent reload, so
 * unregisterEvents must be called when the screen goes away. Network calls are bound to the
 * activity's destroy event and report back through ProgressObserver callbacks.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.view.View;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.data.KeyHolder;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElecReceivePresenter2 implements ElecReceiveMarker{

    private ElecReceiveFlowView view;
    private ElecReceiveDetailActivity activity;

    /**
     * The id from the most recent loadExtResult call, reused by both event handlers.
     */
    private String iouId;
    /**
     * The last successful load. It stays null until one succeeds, and while it is null every
     * action method returns without doing anything.
     */
    private IOUExtResult extResult;
    private BasePresenter detailPresenter;

    public ElecReceivePresenter2(ElecReceiveDetailActivity context, ElecReceiveFlowView view, BasePresenter detailPresenter) {
        this.activity = context;
        this.view = view;
        this.detailPresenter = detailPresenter;
        EventBus.getDefault().register(this);
    }

    /**
     * Both handlers reload the last id silently on the main thread; they don't read the event
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContractUpdate(ResultHolder resultHolder) {
        loadExtResult(iouId, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRealName(KeyHolder evt) {
        loadExtResult(iouId, false);
    }

    /**
     * mainPermission 0 asks for real-name verification, 1 shows the no-permission dialog, and any
     * other value opens the upload-evidence options. The same three-way check guards
     * openPicSelector, openIouDetail, openExtContract and openEvidence.
     */
    public void onSignClick() {
        if (extResult == null) {
            return;
        }

        if (extResult.getMainPermission() == 0) {
            view.onFinish();
        } else if (extResult.getMainPermission() == 1) {
            view.onRetry();
        } else {
            view.onSubmitSuccess();
        }
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void loadExtResult(String iouId, final boolean showTip) {
        this.iouId = iouId;
        // bindUntilEvent(DESTROY) from RxLifecycle disposes the request when the activity is
        // destroyed, so callbacks don't reach a dead screen.
        IouRequests.getExtDetail(iouId)
                .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<IOUExtResult>(activity) {
                    @Override
                    public void onSuccess(IOUExtResult extResult) {
                        // The parameter shadows the field, hence the qualified assignment.
                        ElecReceivePresenter2.this.extResult = extResult;
                        view.showExtResult(extResult, showTip);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        activity.toastMessage("合同信息获取失败");
                        // Here extResult is the field. The upload button becomes visible only if
                        // no load has ever succeeded, so an earlier result keeps the current
                        // layout.
                        if (extResult == null) {
                            view.onStatusChanged(View.VISIBLE);
                        }
                    }

                    // Both error-display flags return false for this observer; the toast in
                    // onError is the failure message shown.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                });
    }

    public void openPicSelector() {

        if (extResult == null) {
            return;
        }

        if (extResult.getMainPermission() == 0) {
            view.onFinish();
        } else if (extResult.getMainPermission() == 1) {
            view.onRetry();

        } else {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
            // Limits the selection to one picture. Request code 200 is the code
            // ElecContractReceiveView.onPicResult checks for.
            request.putExtra("enable_select_max_num", String.valueOf(1));
            request.navigate(activity, 200);
        }
    }

    public void openIouDetail(String iouId, String mainContractUrl, String name, String date) {
        if (extResult == null) {
            return;
        }

        if (extResult.getMainPermission() == 0) {
            view.onFinish();
        } else if (extResult.getMainPermission() == 1) {
            view.onRetry();

        } else {
            IouNavigator.openElecReceivePdfDetail(activity, iouId, mainContractUrl, name, date);
        }
    }

    public void openExtContract(final String iouId, final IOUExtResult.ExtContract contract) {
        if (extResult == null) {
            return;
        }

        if (extResult.getMainPermission() == 0) {
            view.onFinish();
        } else if (extResult.getMainPermission() == 1) {
            view.onRetry();

        } else {
            // The loading view is shown before the request and dismissed in both callbacks, so a
            // failure leaves no spinner but shows no message.
            activity.showLoadingView();
            IouRequests.getContractDetail(contract.getContractId())
                    .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<ExtContractDetail>(activity) {
                        @Override
                        public void onSuccess(ExtContractDetail extContractDetail) {
                            activity.dismissLoadingView();
                            IouNavigator.openContractPdfSign(activity, iouId, contract.getContractId(), extContractDetail.getShowUrl(), extContractDetail);
                        }

                        @Override
                        public void onError(Throwable e, String code, String msg) {
                            activity.dismissLoadingView();
                        }
                    });
        }
    }

    public void openEvidence(final String iouId, String justiceId, final IOUExtResult.ExtEvidence evidence) {

        if (extResult == null) {
            return;
        }

        if (extResult.getMainPermission() == 0) {
            view.onFinish();
        } else if (extResult.getMainPermission() == 1) {
            view.onRetry();

        } else {
            activity.showLoadingView();
            // The evidence row's id and belongs type, plus the IOU's justice id, fetch the
            // evidence detail.
            IouRequests.checkVoucherImg(evidence.getExEvidenceId(), evidence.getBelongsType(), justiceId)
                    .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<IOUExtResult.ExtEvidence>(activity) {
                        @Override
                        public void onSuccess(IOUExtResult.ExtEvidence detailEvidence) {
                            activity.dismissLoadingView();
                            // File type 1 opens the image viewer and 2 opens a PDF page with the
                            // URL, id and name. Any other type only dismisses the loading view.
                            if (detailEvidence.getFileType() == 1) {
                                IouNavigator.openEvidenceImage(activity, iouId, detailEvidence.getUrl(), detailEvidence.getExEvidenceId(), detailEvidence.getName());
                            } else if (detailEvidence.getFileType() == 2) {
                                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_evidence_pdf_detail");
                                request.putExtra("pdf_url", detailEvidence.getUrl());
                                request.putExtra("evidence_id", detailEvidence.getExEvidenceId());
                                request.putExtra("evidence_name", detailEvidence.getName());
                                request.navigate(activity);
                            }
                        }

                        @Override
                        public void onError(Throwable e, String code, String msg) {
                            activity.dismissLoadingView();
                        }
                    });
        }
    }
}
