/*
 * Loads the extra contract and evidence data for one IOU and gates every action on that data's
 * mainPermission. The DetailView passed in receives the rendered result and the dialogs. The
 * BasePresenter supplies the lifecycle provider that ties each request to the activity's
 * destruction. currentResult holds the last successful load and stays null until one arrives, so
 * before then every action method returns without doing anything. The presenter registers itself
 * on the default EventBus when constructed and stays registered until unregister() is called,
 * which ContractDetailView.release() does.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.data.KeyHolder;
import com.hm.iou.data.ResultHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractDetailPresenter implements Presenter {

    private DetailView view;

    private BaseActivity activity;

    /**
     * Last successfully loaded result. Every action checks its mainPermission: 0 asks for
     * real-name verification, 1 reports no permission, and any other value allows the action.
     */
    private IOUExtResult currentResult;

    /**
     * IOU id from the most recent loadContractInfo call, reused by the event handlers. It is null
     * until that method has run.
     */
    private String iouId;

    private BasePresenter detailPresenter;

    public ContractDetailPresenter(BaseActivity activity, DetailView view, BasePresenter detailPresenter) {
        this.activity = activity;
        this.view = view;
        this.detailPresenter = detailPresenter;
        EventBus.getDefault().register(this);
    }

    /**
     * Both event handlers run on the main thread and reload without the no-new-evidence toast
     * whenever a ResultHolder or KeyHolder event is posted. The event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContractUpdate(ResultHolder resultHolder) {
        loadContractInfo(iouId, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRealName(KeyHolder keyHolder) {
        loadContractInfo(iouId, false);
    }

    public void onActionClick() {
        if (currentResult == null)
            return;
        if (currentResult.getMainPermission() == 0) {
            view.showRealNameDialog();
        } else if (currentResult.getMainPermission() == 1) {
            view.showNoPermissionDialog();
        } else {
            view.showProofDialog();
        }
    }

    /**
     * Must be called when the owning view is released. Otherwise the default EventBus keeps a
     * reference to this presenter and keeps delivering reload events.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void loadContractInfo(String iouId, final boolean showNoNewToast) {
        // Stored before the request so that later event-driven reloads use the same id.
        this.iouId = iouId;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback reaches a destroyed view. showNoNewToast is passed through to renderResult
        // unchanged.
        IouRequests.getExtDetail(iouId)
                .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<IOUExtResult>(activity) {

                    @Override
                    public void onHandleSuccess(IOUExtResult iouExtResult) {
                        // Saved before rendering so that actions triggered from the rendered items
                        // see the new permission value.
                        currentResult = iouExtResult;
                        view.renderResult(iouExtResult, showNoNewToast);
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        // Both error flags return false; failures are reported by the toast in
                        // onHandleError below.
                        return false;
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // A failed reload keeps the previous result on screen. The retry button is
                        // made visible only when nothing has loaded yet.
                        activity.toastMessage("合同信息获取失败");
                        if (currentResult == null) {
                            view.setButtonVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                });
    }

    public void pickImage() {
        if (currentResult == null)
            return;
        if (currentResult.getMainPermission() == 0) {
            view.showRealNameDialog();
        } else if (currentResult.getMainPermission() == 1) {
            view.showNoPermissionDialog();
        } else {
            // Opens the picture selector limited to one image with request code 200.
            // ContractDetailView.onActivityResult matches that same code to receive the chosen
            // path.
            RouteRequest r = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
            r.putExtra("enable_select_max_num", String.valueOf(1));
            r.navigate(activity, 200);
        }
    }

    public void openDocument(String iouId, String pdfUrl) {
        if (currentResult == null)
            return;
        if (currentResult.getMainPermission() == 0) {
            view.showRealNameDialog();
        } else if (currentResult.getMainPermission() == 1) {
            view.showNoPermissionDialog();
        } else {
            IouNavigator.openElecBorrowPdfDetail(activity, iouId, pdfUrl);
        }
    }

    public void openContract(final String iouId, final IOUExtResult.ExtContract contract) {
        if (currentResult == null)
            return;
        if (currentResult.getMainPermission() == 0) {
            view.showRealNameDialog();
        } else if (currentResult.getMainPermission() == 1) {
            view.showNoPermissionDialog();
        } else {
            // The loading view is dismissed in both the success and the error callback, so it does
            // not stay up after the request finishes.
            activity.showLoadingView();
            IouRequests.getContractDetail(contract.getContractId())
                    .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<ExtContractDetail>(activity) {
                        @Override
                        public void onHandleSuccess(ExtContractDetail detail) {
                            activity.dismissLoadingView();
                            // Passes the fetched detail itself, together with its showUrl, to the
                            // signing page.
                            IouNavigator.openContractPdfSign(activity, iouId, contract.getContractId(), detail.getShowUrl(), detail);
                        }

                        @Override
                        public void onHandleError(Throwable e, String code, String msg) {
                            activity.dismissLoadingView();
                        }
                    });
        }
    }

    public void openEvidence(final String iouId, String justiceId, final IOUExtResult.ExtEvidence evidence) {
        if (currentResult == null)
            return;
        if (currentResult.getMainPermission() == 0) {
            view.showRealNameDialog();
        } else if (currentResult.getMainPermission() == 1) {
            view.showNoPermissionDialog();
        } else {
            activity.showLoadingView();
            // evidence1 is the record returned by the check request, not the list item. It
            // supplies the URL, id and name used below.
            IouRequests.checkVoucherImg(evidence.getExEvidenceId(), evidence.getBelongsType(), justiceId)
                    .compose(detailPresenter.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<IOUExtResult.ExtEvidence>(activity) {
                        @Override
                        public void onHandleSuccess(IOUExtResult.ExtEvidence evidence1) {
                            activity.dismissLoadingView();
                            // fileType 1 opens the image viewer and 2 opens the PDF page. Any
                            // other type only closes the loading view and opens nothing.
                            if (evidence1.getFileType() == 1) {
                                IouNavigator.openEvidenceImage(activity, iouId, evidence1.getUrl(), evidence1.getExEvidenceId(), evidence1.getName());
                            } else if (evidence1.getFileType() == 2) {
                                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_evidence_pdf_detail");
                                request.putExtra("pdf_url", evidence1.getUrl());
                                request.putExtra("evidence_id", evidence1.getExEvidenceId());
                                request.putExtra("evidence_name", evidence1.getName());
                                request.navigate(activity);
                            }
                        }

                        @Override
                        public void onHandleError(Throwable e, String code, String msg) {
                            activity.dismissLoadingView();
                        }
                    });
        }
    }
}
