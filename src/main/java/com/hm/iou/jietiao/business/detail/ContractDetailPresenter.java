/*
 * Backs an IOU contract detail page by loading the IOU record, fetching its extended data, and
 * opening the related web, PDF, image and picker pages. loadIouData reads the record
 * synchronously, from JietiaoCaseLoader for ids starting with "case" and from IouDataLoader for
 * all others, while loadExtResult fetches extResult from the server. extResult gates the actions
 * that open contracts, evidence or the picker, so those actions rely on loadExtResult having
 * succeeded first. EventBus events, handled on the main thread, refetch extResult using the last
 * stored iouId.
 */
package com.hm.iou.jietiao.business.detail;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.business.comm.JietiaoCaseLoader;
import com.hm.iou.jietiao.business.contract.IouDetailView;
import com.hm.iou.jietiao.business.contract.ReceiptPresenterContract;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.KeyHolder;
import com.hm.iou.data.ResultHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractDetailPresenter extends IouDetailPresenter<IouDetailView> implements ReceiptPresenterContract {

    /**
     * Set by loadIouData; getIouData returns it, and viewExtEvidence reads its justice id.
     */
    private IouData iouData;
    private String iouId;
    /**
     * The last successful extended result; when a fetch fails it keeps its previous value, which
     * is null at first.
     */
    private IOUExtResult extResult;

    public ContractDetailPresenter(Context context, IouDetailView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A ResultHolder or KeyHolder event reloads only the extended data; the IOU record itself is
     * not read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContractChanged(ResultHolder event) {
        loadExtResult(iouId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRealName(KeyHolder keyHolder) {
        loadExtResult(iouId);
    }

    @Override
    public String buildSummary(String summary) {
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        // Uses the real name, falling back to the nickname when the real name is empty; the amount
        // stays masked in the text.
        String name = TextUtils.isEmpty(userInfo.getName()) ? userInfo.getNickName() : userInfo.getName();
        return String.format("%s的云朵凭单，借款金额***，点击查看 %s", name, summary);
    }

    /**
     * 获取存证证明地址并打开页面
     *
     * @param userSignUrl
     */
    public void formatTime(final String userSignUrl) {

        // Both callbacks dismiss the loading view. Binding until DESTROY ends the stream when the
        // page is destroyed, so no navigation starts after that.
        mView.showLoadingView();
        IouRequests.getEsignUrl(userSignUrl)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String url) {
                        mView.dismissLoadingView();
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
                        request.putExtra("title", "存证证明");
                        request.putExtra("url", url);
                        request.navigate(mContext);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void loadIouData(String iouId) {
        // The id is stored first so the EventBus handlers can reuse it.
        this.iouId = iouId;
        if (TextUtils.isEmpty(iouId)) {
            mView.closeCurrPage();
            return;
        }
        // No scheduler is applied, so the lookup and the callbacks run on the calling thread
        // before this method returns. If the loader returns null, RxJava's map turns that into a
        // NullPointerException, which reaches the error consumer and closes the page.
        io.reactivex.Flowable.just(iouId).map(new Function<String, IouData>() {

            @Override
            public IouData apply(String s) throws Exception {
                if (s.startsWith("case")) {
                    return JietiaoCaseLoader.findCaseById(mContext, s);
                }
                return IouDataLoader.queryIouData(s);
            }
        }).subscribe(new Consumer<IouData>() {
            @Override
            public void accept(IouData iouData) throws Exception {
                ContractDetailPresenter.this.iouData = iouData;

                mView.showIouDetail(iouData);

                // Exactly one status toast is shown. A finished IOU gets status_paid_money;
                // otherwise a needAlert equal to YES picks status_lawyer_notified, and any other
                // value picks status_contract_in_effect.
                if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
                    mView.showToast(R.string.status_paid_money);
                } else {
                    int needAlert = iouData.getNeedAlert();

                    if (needAlert == YesNoEnum.YES.getValue()) {
                        mView.showToast(R.string.status_lawyer_notified);
                    } else {
                        mView.showToast(R.string.status_contract_in_effect);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                mView.closeCurrPage();
            }
        });
    }

    /**
     * 加载扩展信息
     */
    public void loadExtResult(String iouId) {
        this.iouId = iouId;

        // Case ids skip the request and leave extResult as it was.
        if (iouId.startsWith("case")) {
            return;
        }

        IouRequests.getExtDetail(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<IOUExtResult>(mView) {
                    @Override
                    public void onSuccess(IOUExtResult extResult) {
                        // Stored so the permission checks in the open and upload actions see the
                        // latest value.
                        ContractDetailPresenter.this.extResult = extResult;
                        mView.showExtResult(extResult);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public String getTitle() {
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        String name = TextUtils.isEmpty(userInfo.getName()) ? userInfo.getNickName() : userInfo.getName();
        return String.format("%s的云朵凭单，借款金额***，点击下载【云朵凭单】", name);
    }

    public void uploadEvidence() {
        // Uses the record from loadIouData; case records are refused before extResult is looked
        // at.
        IouData iouData = getIouData();
        if (iouData.getIouId().startsWith("case")) {
            mView.toastMessage("案例数据不能上传凭证");
            return;
        }

        if (extResult == null) {
            mView.toastMessage("凭证信息获取失败，请退出重试");
            return;
        }

        // A mainPermission of 0 shows the paid state and 1 asks the view to refresh; any other
        // value, such as 2, lets the action continue. The same three-way check guards the contract
        // PDF, extended contract and evidence actions.
        if (extResult.getMainPermission() == 0) {
            mView.showPaidState();
            return;
        } else if (extResult.getMainPermission() == 1) {
            mView.refreshData();
            return;
        }

        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
        // The picker is limited to one picture and started with request code 200.
        request.putExtra("enable_select_max_num", String.valueOf(1));
        request.navigate(mContext, 200);
    }

    @Override
    public IouData getIouData() {
        return iouData;
    }

    /**
     * Opens the main contract PDF only after the permission check passes.
     */
    public void openContractPdf(String iouId, String url) {
        // 权限判断
        if (extResult.getMainPermission() == 0) {
            mView.showPaidState();
            return;
        } else if (extResult.getMainPermission() == 1) {
            mView.refreshData();
            return;
        }
        IouNavigator.openElecBorrowPdfDetail(mContext, iouId, url);
    }

    /**
     * 查看扩展合同
     */
    public void viewExtContract(final String iouId, final IOUExtResult.ExtContract bean) {
        // 权限判断
        if (extResult.getMainPermission() == 0) {
            mView.showPaidState();
            return;
        } else if (extResult.getMainPermission() == 1) {
            mView.refreshData();
            return;
        }
        mView.showLoadingView();
        // The numeric contract id is turned into text by string concatenation for the request.
        IouRequests.getContractDetail(bean.getContractId() + "")
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<ExtContractDetail>(mView) {

                    @Override
                    public void onSuccess(ExtContractDetail detail) {
                        mView.dismissLoadingView();
                        // The fetched detail supplies the show URL and is also passed on whole to
                        // the signing PDF page.
                        IouNavigator.openContractPdfSign(mContext, iouId, bean.getContractId(), detail.getShowUrl(), detail);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void viewExtEvidence(String iouId, final IOUExtResult.ExtEvidence bean) {

        if (extResult.getMainPermission() == 0) {
            mView.showPaidState();
            return;
        } else if (extResult.getMainPermission() == 1) {
            mView.refreshData();
            return;
        }

        mView.showLoadingView();
        // The check sends the evidence id, its belongs type and the justice id of the loaded IOU,
        // so iouData must already be set.
        IouRequests.checkVoucherImg(bean.getExEvidenceId(), bean.getBelongsType(),
                iouData.getJusticeId())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<IOUExtResult.ExtEvidence>(mView) {
                    @Override
                    public void onSuccess(IOUExtResult.ExtEvidence bean1) {
                        mView.dismissLoadingView();
                        // A fileType of 1 opens the image viewer and 2 opens the evidence PDF
                        // route; for any other type, only the loading view is dismissed.
                        if (bean1.getFileType() == 1) { //图片
                            IouNavigator.openEvidenceImage(mContext, iouId, bean1.getUrl(), bean1.getExEvidenceId(), bean1.getName());
                        } else if (bean1.getFileType() == 2) {
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_evidence_pdf_detail");
                            request.putExtra("pdf_url", bean1.getUrl());
                            request.putExtra("evidence_id", bean1.getExEvidenceId());
                            request.putExtra("evidence_name", bean1.getName());
                            request.navigate(mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });

    }

    @Override
    public String getSubTitle() {
        // Fixed text, unlike the title and summary, which include the user's name.
        return "由“青松助手”创建的云朵凭单已通过杭州国立公证处公证。";
    }
}
