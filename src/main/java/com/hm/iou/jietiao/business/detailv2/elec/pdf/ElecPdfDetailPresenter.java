/*
 * Drives the electronic contract PDF page. It loads the contract detail, or takes one passed in,
 * and hands the display URL to the view. It then picks the action area from the contract status
 * and the user's status, and starts a per-second countdown to the end time while signing is open.
 * A seal click runs two requests in sequence, seal type and then sign count, before opening the
 * password screen. Sign logs and share links are fetched on demand and turned into dialog rows or
 * share text. All requests are bound to the activity's DESTROY event, and onDestroy also stops the
 * countdown.
 */
package com.hm.iou.jietiao.business.detailv2.elec.pdf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.NeedSealTypeBean;
import com.hm.iou.jietiao.bean.SignLogResult;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ElecPdfDetailPresenter extends BasePresenter<PdfContractView> implements PdfContractPresenter {

    /**
     * Set only by setContractInfo and used as the id for the detail, seal-type and sign-count
     * requests, so setContractInfo must run before those calls.
     */
    private String contractId;
    /**
     * Either passed in or stored by loadContractDetail. While it is null, the status view and seal
     * click do nothing, and a back press treats the user status as 0.
     */
    private ExtContractDetail contractDetail;
    /**
     * Holds the full share message after the first successful share request; an empty value means
     * it has not been fetched yet.
     */
    private String shareText;
    /**
     * Written inside the flatMap of loadPdfWithSignLogs and read when the sign logs arrive,
     * carrying the first response into the second request's success handler.
     */
    private String pdfUrl;


    /**
     * Counter read by each countdown tick: the tick formats the current value and then decrements
     * it.
     */
    private int remainingSeconds;
    /**
     * Handle to the running ticker, kept so that a restart or destroy can stop it.
     */
    private Disposable countdownDisposable;

    public ElecPdfDetailPresenter(Context context, PdfContractView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker is not bound to the activity lifecycle the way the requests are, so it has to
        // be disposed here.
        cancelCountdown();
    }

    /**
     * 开始倒计时
     *
     * @param endDateTime 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private void startCountdown(String endDateTime) {
        // A parse failure is caught and printed; because the old ticker was already cancelled, no
        // countdown runs afterwards.
        try {
            // Cancelling first means repeated refreshStatusView calls never leave two tickers
            // decrementing the same counter.
            cancelCountdown();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsed in the device's default time zone, since no zone is set on the format.
            Date endDate = sdf.parse(endDateTime);
            long endTime = endDate.getTime();
            long currentTime = System.currentTimeMillis();
            // Integer division truncates: an end time 7,230,999 ms ahead gives 7230 seconds.
            remainingSeconds = (int) ((endTime - currentTime) / 1000);
            // Emits at once (delay 0) and then every second, delivering on the main thread because
            // it updates the view. The emitted tick number is ignored and only the shared counter
            // drives the text. Errors go to an empty handler.
            countdownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aLong -> mView.setCountDown(DateUtil.formatDuration(remainingSeconds--)), throwable -> {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelCountdown() {
        // Works even when no countdown was ever started. Nulling the field afterwards means the
        // next call skips the disposed handle.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
    }

    // 根据合同状态和当前用户的签署状态切换页面
    private void refreshStatusView() {
        // Nothing is shown until a detail exists; loadContractDetail calls this again once one
        // arrives.
        if (contractDetail == null)
            return;

        int contractStatus = contractDetail.getContractStatus();
        int userStatus = contractDetail.getUserCurrentStatus();

        // Contract status 0 and 2 show the expired view and 3 shows completed. Only 1 consults the
        // user status, and any other value leaves the view as it is.
        if (contractStatus == 0) {
            mView.showExpired();
        } else if (contractStatus == 1) {
            // Within contract status 1: user status 0 shows expired, 2 shows the confirm button,
            // and 1 and 3 show the remind button. Statuses 1 to 3 all start the countdown to the
            // contract end time.
            if (userStatus == 0) {
                mView.showExpired();
            } else if (userStatus == 1) {
                mView.showRemindButton();
                startCountdown(contractDetail.getEndDateTime());
            } else if (userStatus == 2) {
                mView.showConfirmButton();
                startCountdown(contractDetail.getEndDateTime());
            } else if (userStatus == 3) {
                mView.showRemindButton();
                startCountdown(contractDetail.getEndDateTime());
            }
        } else if (contractStatus == 2) {
            mView.showExpired();
        } else if (contractStatus == 3) {
            mView.showCompleted();
        }
    }

    public void onBackClick() {
        // With no detail the status falls back to 0, which closes the page directly.
        int userStatus = contractDetail != null ? contractDetail.getUserCurrentStatus() : 0;

        // Only user status 2, the state that shows the confirm button, asks for confirmation
        // before leaving.
        if (userStatus == 2) {
            mView.showSignConfirmDialog();
        } else {
            mView.closeCurrPage();
        }
    }

    /**
     * 获取合同详情
     */
    public void loadContractDetail() {
        // The result is stored even when null. A non-empty show URL goes to the view, and then the
        // status view is refreshed. An error leaves the page unchanged.
        IouRequests.getContractDetail(contractId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<ExtContractDetail>(mView) {
                    @Override
                    public void onSuccess(ExtContractDetail detail) {
                        contractDetail = detail;
                        if (contractDetail != null) {
                            String showUrl = contractDetail.getShowUrl();
                            if (!TextUtils.isEmpty(showUrl)) {
                                LogHelper.logInfo(showUrl);
                                mView.refreshPdfUrl(showUrl);
                            }
                        }
                        refreshStatusView();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {

                    }
                });
    }

    public void onSealClick() {
        // Needs a loaded detail. The loading view stays up across both requests and is dismissed
        // by whichever step ends the flow.
        if (contractDetail == null)
            return;
        mView.showLoadingView();
        IouRequests.getNeededSealType(contractId, 0)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<NeedSealTypeBean>(mView) {
                    @Override
                    public void onSuccess(NeedSealTypeBean bean) {
                        // Seal limit type 2 with no seal goes straight to the password check
                        // screen and skips the sign-count request.
                        if (bean.getSealLimitType() == 2 && !bean.isHasSeal()) {
                            mView.dismissLoadingView();
                            IouNavigator.openSignPasswordCheck(mContext);
                            return;
                        }
                        // The loading view is still shown here; checkSealAuthorization dismisses
                        // it.
                        checkSealAuthorization(bean);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });

    }

    public void loadSignLogs(String eid, String contractId) {
        // Either id is enough; with both empty, nothing is requested and no loading view appears.
        if (TextUtils.isEmpty(contractId) && TextUtils.isEmpty(eid))
            return;
        mView.showLoadingView();
        // A non-empty contractId wins and is sent with type 0; otherwise eid is sent with type 1.
        boolean isWiFi = TextUtils.isEmpty(contractId);
        IouRequests
                .getSignLogs(isWiFi ? eid : contractId, isWiFi ? 1 : 0)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<List<SignLogResult>>(mView) {
                    @Override
                    public void onSuccess(List<SignLogResult> list) {
                        mView.dismissLoadingView();
                        List<OptionItem> itemList = new ArrayList<>();
                        // A null or empty list still opens the dialog, just with no rows.
                        if (list != null && !list.isEmpty()) {
                            for (SignLogResult item : list) {
                                itemList.add(toSignLogItem(item));
                            }
                        }
                        mView.showDetailDialog(itemList);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Wraps one sign log as a dialog row. The title is the signer name. Status 0 reads 未签 with
     * color 0xFFEF5350 and any other status reads 已签 with 0xFF575B62. The hint is the sign time
     * reformatted to yyyy.MM.dd HH:mm. Each getter reads the log when called.
     */
    private OptionItem toSignLogItem(SignLogResult item) {
        return new OptionItem() {
            @Override
            public String getValue() {
                return item.getStatus() == 0 ? "未签" : "已签";
            }

            @Override
            public String getHint() {
                return DateUtil.formatDate(item.getSignDateTime(), "yyyy.MM.dd HH:mm");
            }

            @Override
            public String getTitle() {
                return item.getName();
            }

            @Override
            public int getColor() {
                return item.getStatus() == 0 ? 0xFFEF5350 : 0xFF575B62;
            }
        };
    }

    public void loadShareLink(String eid, String contractId) {
        // Same id rule as loadSignLogs: with both ids empty, nothing happens.
        if (TextUtils.isEmpty(eid) && TextUtils.isEmpty(contractId)) {
            return;
        }

        // Cached text skips the request, so only the first share from this presenter goes to the
        // network.
        if (!TextUtils.isEmpty(shareText)) {
            mView.shareContract(shareText);
        } else {
            mView.showLoadingView();
            boolean isWiFi = TextUtils.isEmpty(contractId);
            IouRequests.shareIou(isWiFi ? eid : contractId, isWiFi ? 1 : 0)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<String>(mView) {
                        @Override
                        public void onSuccess(String s) {
                            mView.dismissLoadingView();
                            // The fetched link is appended to a fixed prefix, and the whole
                            // message is what gets cached, not just the link.
                            String shareText = "收到一份通过【易签宝】生成的完整电子合同，点击链接查看 " + s;
                            ElecPdfDetailPresenter.this.shareText = shareText;
                            mView.shareContract(shareText);
                        }

                        @Override
                        public void onError(Throwable e, String code, String msg) {
                            mView.dismissLoadingView();
                        }
                    });
        }
    }

    /**
     * Runs two requests in sequence, the alert URL first and then the sign logs for the same id
     * with type 0, and the dialog receives both. If either request fails, only the loading view is
     * hidden.
     */
    public void loadPdfWithSignLogs(String id) {
        mView.showLoadingView();
        IouRequests.getAlertUrl(id)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<String, org.reactivestreams.Publisher<BaseResponse<List<SignLogResult>>>>) s -> {
                    // Stored in a field because the final subscriber receives only the sign-log
                    // list.
                    pdfUrl = s;
                    return IouRequests
                            .getSignLogs(id, 0);
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<List<SignLogResult>>(mView) {
                    @Override
                    public void onSuccess(List<SignLogResult> list) {
                        mView.dismissLoadingView();
                        List<OptionItem> itemList = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (SignLogResult item : list) {
                                itemList.add(toSignLogItem(item));
                            }
                        }
                        mView.showContractLinkDialog(pdfUrl, itemList);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }


    /**
     * Entry point that must run before anything that uses contractId; contractNo is not kept. A
     * passed detail is shown at once, and a null one triggers loadContractDetail, which refreshes
     * the view when it returns.
     */
    public void setContractInfo(String contractNo, String contractId, ExtContractDetail detail) {
        this.contractId = contractId;
        this.contractDetail = detail;
        refreshStatusView();
        if (contractDetail == null) {
            loadContractDetail();
        }
    }

    /**
     * Reached only from onSealClick after the seal-type check. It opens the password screen titled
     * 签约授权 with the bean's seal limit type and request code 103. The cast requires the presenter's
     * context to be an Activity.
     */
    private void checkSealAuthorization(NeedSealTypeBean bean) {
        IouRequests.getNeededSignNum(contractId, 0)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer integer) {
                        mView.dismissLoadingView();

                        if (integer != null && integer > 0) {
                            IouNavigator.openSignPasswordCheckV2((Activity) mContext, "签约授权", bean.getSealLimitType(), true, 103);
                        } else {
                            IouNavigator.openSignPasswordCheckV2((Activity) mContext, "签约授权", bean.getSealLimitType(), true, 103);
                        }
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
