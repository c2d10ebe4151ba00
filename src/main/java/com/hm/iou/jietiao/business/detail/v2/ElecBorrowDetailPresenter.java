/*
 * Drives the detail screen of one electronic borrow contract: it finds the record locally or on
 * the server, shows it, and turns its status and the user's signing role into a bottom-button
 * action. init picks the record id, from local storage, a lookup by justice number, or the id
 * itself, then shows cached data or calls loadIouDetail, which stores the server bean and passes
 * it to applyBeanState to set actionType and the view. onBottomButtonClick then dispatches on
 * actionType. A one-second countdown, EventBus events and alert operations can all reload or
 * restamp the screen. The presenter registers on EventBus when built and must reach onDestroy to
 * unregister and dispose its timer and sync.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ElecBorrowDetailViewBean;
import com.hm.iou.jietiao.bean.IouRefusedReason;
import com.hm.iou.jietiao.bean.SignLogResult;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.DialogHelper;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.jietiao.event.IouFinishAlertEvent;
import com.hm.iou.jietiao.event.IouOpenAlertEvent;
import com.hm.iou.log.LogHelper;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.user.UserManager;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.tools.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElecBorrowDetailPresenter extends BasePresenter<IouDetailView> implements IouDetailBaseView {

    /**
     * Current record id; init may replace it with the local record's id, and fetchIouId with the
     * id the server returns.
     */
    private String iouId;
    /**
     * Either the locally stored record or, after loadIouDetail, the server bean, which the
     * assignment there shows is a subtype of IouData.
     */
    private IouData iouData;
    /**
     * Set only when fetchIouId resolved the id from a justice number, which lets the next
     * loadIouDetail trigger one automatic sync.
     */
    private boolean hasLoaded;
    /**
     * Keeps the automatic sync and its toast to at most once per presenter.
     */
    private boolean hasAutoSaved;
    /**
     * Handle of the sync started in loadIouDetail, kept so onDestroy can dispose it.
     */
    private Disposable refreshDisposable;
    /**
     * Bottom-button action chosen by applyBeanState; 0 means the button does nothing.
     */
    private int actionType;
    private Disposable countdownDisposable;
    /**
     * Seconds left on the signing deadline; the timer callback decrements it on each tick.
     */
    private int countdownSeconds;
    /**
     * Latest server bean; stays null when init shows only cached data, so the actions that need it
     * return early.
     */
    private ElecBorrowDetailViewBean detailBean;
    /**
     * Share link fetched once for the remind-to-sign dialog and reused on later clicks.
     */
    private String contractUrl;
    /**
     * Refusal details fetched once and reused by showRefuseReason and openRefuserChat.
     */
    private IouRefusedReason refusedReason;

    public ElecBorrowDetailPresenter(Context context, IouDetailView iouDetailView) {
        super(context, iouDetailView);
        // Registration here is balanced by the unregister in onDestroy; without it the presenter
        // would stay referenced by EventBus after the screen closes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the background sync so its observer no longer calls into the destroyed view.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        cancelCountdown();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishAlert(IouFinishAlertEvent event) {
        // Ignores the event until a record is loaded and acts only when the event's id matches it.
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.iouId) && event.iouId.equals(iouData.getIouId())) {
            //查询最新的
            IouData _iou = IouDataLoader.queryIouData(event.iouId);
            if (_iou == null) {
                return;
            } else {
                // Marks the freshly read stored copy as finished with alerts off and saves it; the
                // in-memory iouData is not changed here.
                _iou.setIouStatus(IOUStatusEnum.Finish.getValue());
                _iou.setNeedAlert(YesNoEnum.NO.getValue());
                IouDataLoader.saveIous(java.util.Collections.singletonList(_iou));
            }
            //借条也设置成完成状态
            if (_iou.getIouKind() != IOUEnum.MoneyElecRecv.getValue() && _iou.getIouKind() != IOUEnum.PaperRecv.getValue()) {
                mView.showStamp(2131624377);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIouUpdate(TokenHolder holder) {
        // Reloads only when the posted token equals this record's id; the empty token that
        // loadIouDetail posts does not match a non-empty id, so it does not set off another
        // reload.
        if (iouId.equals(holder.value)) {
            LogHelper.logInfo("借条状态发生变更...");
            loadIouDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAlert(IouOpenAlertEvent event) {
        // Mirror of onEventFinishAlert: the matching stored copy becomes official with alerts on
        // and is saved, and the alert stamp is shown for kinds other than MoneyElecRecv and
        // PaperRecv.
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.iouId) && event.iouId.equals(iouData.getIouId())) {
            //查询最新的
            IouData _iou = IouDataLoader.queryIouData(event.iouId);
            if (_iou == null) {
                return;
            } else {
                _iou.setIouStatus(IOUStatusEnum.Offical.getValue());
                _iou.setNeedAlert(YesNoEnum.YES.getValue());
                IouDataLoader.saveIous(java.util.Collections.singletonList(_iou));
            }
            //借条也设置成正常状态
            if (_iou.getIouKind() != IOUEnum.MoneyElecRecv.getValue() && _iou.getIouKind() != IOUEnum.PaperRecv.getValue()) {
                mView.showStamp(2131624375);
            }
        }
    }

    private void startCountdown(int startSecond) {
        countdownSeconds = startSecond;
        try {
            // Cancels any running timer first, so a reload that restarts the countdown never
            // leaves two timers running.
            cancelCountdown();
            if (countdownSeconds <= 0) {
                mView.showCountdown("00:00:00");
                return;
            }

            // interval(0, 1) ticks at once and then every second, off the main thread, with
            // results delivered on the main thread so the view can be updated.
            countdownDisposable = io.reactivex.Flowable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Shows the current value and then decrements it; starting from 2, the
                            // first tick shows 2 and leaves 1, the second shows 1 and leaves 0,
                            // which stops the timer and reloads the detail so the server can
                            // report the new status.
                            mView.showCountdown(DateUtil.formatDuration(countdownSeconds--));
                            if (countdownSeconds <= 0) {
                                cancelCountdown();
                                loadIouDetail();
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelCountdown() {
        // Safe to call repeatedly; the field is cleared in every case so a later start sees no old
        // handle.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
    }

    /**
     * Needs a non-null iouData. Finished wins over alert-on, and alert-on wins over the plain
     * stamp, so a finished record with alerts still on shows the finished stamp.
     */
    private void updateStatusView() {
        //更新盖章状态
        if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
            //已完成
            mView.showStamp(2131624377);
        } else if (iouData.getNeedAlert() == YesNoEnum.YES.getValue()) {
            //已提醒
            mView.showStamp(2131624375);
        } else {
            //正常
            mView.showStamp(2131624376);
        }
    }

    public void onBottomButtonClick() {
        // Each branch follows the actionType set by applyBeanState; 1 invites the other party to
        // sign.
        if (actionType == 1) {
            //催签
            if (detailBean == null) {
                return;
            }

            ShareReporter.report("borrow_remind", "");

            // The honorific is taken from the second-to-last character of the loaner's ID string:
            // even gives 女士, odd gives 先生. For an ID ending in "…34", the digit 3 is odd, so the
            // name becomes 【name】先生.
            String loanerName = StringUtils.nullToEmpty(detailBean.getLoanerName());
            String loanerNameWithTitle = String.format("【%s】", loanerName);
            String loanerIdCardWith = detailBean.getLoanerIDCardwith();
            if (!TextUtils.isEmpty(loanerIdCardWith)) {
                try {
                    // A string shorter than two characters or a non-digit character throws, and
                    // the catch leaves loanerName as the plain name without brackets or honorific.
                    int len = loanerIdCardWith.length();
                    String genderCode = loanerIdCardWith.substring(len - 2, len - 1);
                    int iGender = Integer.parseInt(genderCode);
                    if (iGender % 2 == 0) {
                        loanerName = loanerNameWithTitle + "女士";
                    } else {
                        loanerName = loanerNameWithTitle + "先生";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loanerName = loanerNameWithTitle;
            }

            String content = String.format("通过以下入口邀请%s签署", loanerName);

            // The share link is requested only on the first click; later clicks reuse the cached
            // contractUrl.
            if (!TextUtils.isEmpty(contractUrl)) {
                mView.showRemindSignDialog(content, contractUrl);
            } else {
                mView.showLoadingView();
                IouRequests.getShareQrCode(iouId)
                        .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ProgressObserver<String>(mView) {
                            @Override
                            public void onSuccess(String s) {
                                mView.dismissLoadingView();
                                contractUrl = s;
                                mView.showRemindSignDialog(content, contractUrl);
                            }

                            @Override
                            public void onError(Throwable t, String errorCode, String msg) {
                                mView.dismissLoadingView();
                            }
                        });
            }
        } else if (actionType == 2) {
            //签署确认
            ShareReporter.report("borrow_app_sign", "");
            // Signing starts with a liveness check; 100 is the request code passed along with it.
            IouNavigator.openLivenessCheck(mContext, 100);
        } else if (actionType == 3) {
            mView.showCreditorTimeoutOptions();
        } else if (actionType == 4) {
            //超时未签
            mView.showTimeoutOptions();
        } else if (actionType == 5) {
            //身份信息不匹配
            if (detailBean == null) {
                return;
            }
            // Action 5 shows both identities side by side: the current user's ID number is cut to
            // its last six characters only when it is longer than six, otherwise it is shown
            // whole.
            UserInfo user = UserManager.getInstance(mContext).getUserInfo();

            String idcardTail = user.getIdCardNum();
            if (idcardTail != null && idcardTail.length() > 6) {
                idcardTail = idcardTail.substring(idcardTail.length() - 6);
            }
            String loanerIdcardTail = detailBean.getLoanerIDCardwith();

            String content = String.format("该合同内填写的信息【%s】【身份证尾号%s】与您的实名身份证信息【%s】【身份证尾号%s】不匹配，无法进行签署确认，是否要“删除”该借条？"
                    , StringUtils.nullToEmpty(detailBean.getLoanerName())
                    , StringUtils.nullToEmpty(loanerIdcardTail)
                    , StringUtils.nullToEmpty(user.getName())
                    , StringUtils.nullToEmpty(idcardTail));
            mView.showInfoMismatchDialog(content);
        } else if (actionType == 6) {
            // 拒绝
            showRefuseReason(true);
        } else if (actionType == 7) {
            // 拒绝
            if (TextUtils.isEmpty(UserManager.getInstance(mContext)
                    .getUserInfo().getIdCardNum())) {
                mView.showHideContractDialog("该合同【已拒签】，是否隐藏合同？");
            } else {
                showRefuseReason(false);
            }
        } else if (actionType == 8) {
            //超时未签
            mView.showTimeoutOptions();
        } else if (actionType == 9) {
            //已拒签
            mView.showHideContractDialog("该合同【已拒签】，是否隐藏合同？");
        }
    }

    public void onRemoveClick() {
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        // Finished records go to the transfer screen with false; for other records the remove
        // dialog gets 1 when alerts are off and 0 when they are on.
        if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
            IouNavigator.openIouTransfer(mContext, iouData.getIouId(), false);
        } else {
            mView.showRemoveDialog(iouData.getNeedAlert() != YesNoEnum.YES.getValue() ? 1 : 0);
        }
    }

    /**
     * 取得合同链接
     */
    public void shareContractLink() {
        if (getIouData() == null) {
            return;
        }
        mView.showLoadingView();
        // Asks the server for a share URL (argument 1) and, on success, puts it after a fixed
        // message in the share dialog.
        IouRequests.shareIou(getIouData().getIouId(), 1)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String jusUrl) {
                        mView.dismissLoadingView();
                        String content = "收到一份通过【借据助手】生成的完整电子合同，点击链接查看 " + jusUrl;
                        mView.showShareContractDialog(content);
                    }

                    @Override
                    public void onError(Throwable t, String errorCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void onViewSignLogs() {
        // A null or empty log list gives a toast instead of an empty list.
        if (detailBean == null || detailBean.getConfirmLogRespList() == null || detailBean.getConfirmLogRespList().isEmpty()) {
            mView.toastMessage("没有获取到签署日志");
        } else {
            List<OptionItem> list = new ArrayList<>();
            for (final SignLogResult entity : detailBean.getConfirmLogRespList()) {
                list.add(new OptionItem() {
                    @Override
                    public String getValue() {
                        // Status 0 is shown as unsigned with the first color; any other status is
                        // shown as signed with the second.
                        return entity.getStatus() == 0 ? "未签" : "已签";
                    }

                    @Override
                    public String getHint() {
                        return DateUtil.formatDate(entity.getSignDateTime(), "yyyy.MM.dd HH:mm");
                    }

                    @Override
                    public String getTitle() {
                        return entity.getName();
                    }

                    @Override
                    public int getColor() {
                        return entity.getStatus() == 0 ? 0xffef5350 : 0xff575b62;
                    }
                });
            }
            mView.showSignLogs(list);
        }
    }

    public void openRefuserChat() {
        // Does nothing until showRefuseReason has cached the refusal; the refuser's id is
        // URL-encoded before it is added to the deep link.
        if (refusedReason != null) {
            String userId = refusedReason.operId;
            String url = "hmiou://m.loanapp.example/message/firend_detail?userId=" + Uri.encode(userId);
            IntentUtils.openUrl(mContext, url);
        }
    }

    public void deleteIou() {
        mView.showLoadingView();
        // The local copy is deleted only after the server confirms, then the page closes and a
        // NamedHolder with the id tells other screens the record is gone.
        IouRequests.deleteIou(iouId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer integer) {
                        mView.dismissLoadingView();
                        IouDataLoader.deleteIou(iouId);
                        mView.toastMessage("操作成功");
                        mView.closeCurrPage();
                        EventBus.getDefault().post(new NamedHolder(iouId));
                    }

                    @Override
                    public void onError(Throwable t, String errorCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public String getIouId() {
        return iouId;
    }

    public void loadIouDetail() {

        // Server errors are ignored here, so a failed reload leaves the screen as it was.
        IouRequests.getElecBorrowDetail(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<ElecBorrowDetailViewBean>(mView) {

                    @Override
                    public void onSuccess(ElecBorrowDetailViewBean output) {
                        // Both iouData and detailBean end up pointing at the new bean, so later
                        // reads of either see server data.
                        iouData = output;
                        // Only a record reached through fetchIouId starts the one-time sync that
                        // saves it to the home list.
                        if (hasLoaded && !hasAutoSaved) {
                            LogHelper.logInfo("刷新借条信息...");
                            hasAutoSaved = true;
                            //自动保存未收录到本地的借条
                            refreshDisposable = IouSyncUtils.syncIous(mContext.getApplicationContext(), new ProgressObserver<Boolean>(mView) {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    LogHelper.logInfo("借条信息刷新成功");
                                }

                                @Override
                                public void onError(Throwable t, String errorCode, String msg) {

                                }
                            });
                            mView.toastMessage("该合同已收录至首页");
                        }

                        // The bean is shown before applyBeanState runs, so the state-specific
                        // buttons and stamps are applied on top of the refreshed data.
                        detailBean = output;
                        mView.showIouData(detailBean);
                        //首页刷新
                        EventBus.getDefault().post(new TokenHolder(""));
                        // Posting an empty TokenHolder asks the home list to refresh.
                        applyBeanState(output);
                    }

                    @Override
                    public void onError(Throwable t, String errorCode, String msg) {

                    }
                });

    }

    private void fetchIouId(final String jsIouNo) {
        mView.showLoadingView();
        // Turns the justice number into a record id; if that fails, the page closes because there
        // is nothing to show.
        IouRequests.deleteToInclude(jsIouNo)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        iouId = s;
                        mView.updateIouId(iouId);
                        // Set before loadIouDetail so that this first load runs the automatic
                        // sync.
                        hasLoaded = true;
                        //自动保存未收录到本地的借条
                        loadIouDetail();
                        EventBus.getDefault().post(new FlagHolder());
                    }

                    @Override
                    public void onError(Throwable t, String errorCode, String msg) {
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }

    public void init(final String iouId1, final String jsIouNo) {
        // An empty id closes the page at once, even when a justice number was given.
        iouId = iouId1;
        if (TextUtils.isEmpty(iouId1)) {
            mView.closeCurrPage();
            return;
        }

        //查询本地
        iouData = IouDataLoader.queryIouData(iouId);
        // Falls back to a lookup by justice number when the id finds no local record.
        if (iouData == null && !TextUtils.isEmpty(jsIouNo)) {
            iouData = IouDataLoader.queryByJusticeId(jsIouNo);
        }

        // Without a local record, the justice number path resolves the id first; otherwise the
        // server is asked directly by id.
        if (iouData == null) {
            if (!TextUtils.isEmpty(jsIouNo)) {
                fetchIouId(jsIouNo);
            } else {
                loadIouDetail();
            }
        } else {
            // The local record's id replaces the passed one, because the record may have been
            // found by justice number.
            iouId = iouData.getIouId();
            mView.updateIouId(iouId);

            mView.showIouData(iouData);

            // Waiting, timed-out, just-completed, draft and refused records can change on the
            // server, so they are fetched again after the cached data is shown.
            if (iouData.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()
                    || iouData.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()
                    || iouData.getIouStatus() == IOUStatusEnum.JustComplete.getValue()
                    || iouData.getIouStatus() == IOUStatusEnum.Draft.getValue()
                    || iouData.getIouStatus() == IOUStatusEnum.Refused.getValue()) {
                //重新拉取数据
                loadIouDetail();

                // A just-completed record also makes the home list refresh.
                if (iouData.getIouStatus() == IOUStatusEnum.JustComplete.getValue()) {
                    //需要刷新首页
                    EventBus.getDefault().post(new TokenHolder(""));
                }
            } else {
                // Records in other statuses are shown from local data only, with the normal state
                // and the stamp set by updateStatusView.
                mView.showNormalState();
                updateStatusView();
            }
        }
    }

    public void onOperate(final int operType) {
        io.reactivex.Flowable<com.hm.iou.sharedata.model.BaseResponse<Integer>> observable = null;
        // Works on a fresh stored copy, so the change is saved to storage and not only held in
        // memory.
        final IouData iouData1 = IouDataLoader.queryIouData(iouId);
        if (iouData1 == null) {
            return;
        }

        // 0 turns alerts on and 1 turns them off; 2 only opens the transfer screen, leaves
        // observable null and returns below.
        if (operType == 0) {
            //开启提醒
            observable = IouRequests.setIouAlert(iouData1.getIouId());
        } else if (operType == 1) {
            //关闭提醒
            observable = IouRequests.cancelIouAlert(iouData1.getIouId());
        } else if (operType == 2) {
            IouNavigator.openIouTransfer(mContext, iouData1.getIouId(), true);
        }
        if (observable == null) {
            return;
        }

        mView.showLoadingView();
        observable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer integer) {

                        mView.dismissLoadingView();

                        // Both the stored copy and the in-memory iouData are updated so the screen
                        // and storage agree, then the stamp and a confirmation dialog follow.
                        if (operType == 0) {
                            //开启提醒
                            iouData1.setIouStatus(IOUStatusEnum.Offical.getValue());
                            iouData1.setNeedAlert(YesNoEnum.YES.getValue());

                            if (iouData != null) {
                                iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
                                iouData.setNeedAlert(YesNoEnum.YES.getValue());
                            }

                            IouDataLoader.saveIous(java.util.Collections.singletonList(iouData1));

                            mView.showStamp(2131624375);

                            //显示弹窗
                            DialogHelper.showSmartRemindDialog(mContext);
                        } else if (operType == 1) {
                            //关闭提醒
                            iouData1.setIouStatus(IOUStatusEnum.Offical.getValue());
                            iouData1.setNeedAlert(YesNoEnum.NO.getValue());

                            if (iouData != null) {
                                iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
                                iouData.setNeedAlert(YesNoEnum.NO.getValue());
                            }

                            IouDataLoader.saveIous(java.util.Collections.singletonList(iouData1));

                            mView.showStamp(2131624376);

                            //显示弹窗
                            DialogHelper.showSmartRemindClosedDialog(mContext);
                        } else if (operType == 2) {
                            //借条完成
                            iouData1.setIouStatus(IOUStatusEnum.Finish.getValue());
                            iouData1.setNeedAlert(YesNoEnum.NO.getValue());

                            if (iouData != null) {
                                iouData.setIouStatus(IOUStatusEnum.Finish.getValue());
                                iouData.setNeedAlert(YesNoEnum.NO.getValue());
                            }

                            IouDataLoader.saveIous(java.util.Collections.singletonList(iouData1));

                            mView.showStamp(2131624377);

                            //显示弹窗
                            DialogHelper.showClearedDialog(mContext);

                            //首次完结时发送事件
                            if (!PreferenceUtils.getBooleanOrDefault(mContext, "jietiao_sp", "first_finish_elec_borrow", false)) {
                                EventBus.getDefault().post(new NameValuePair("homepage_iou_finish", ""));
                                PreferenceUtils.putValue(mContext, "jietiao_sp", "first_finish_elec_borrow", Boolean.valueOf(true));
                            }
                        }
                        //首页刷新
                        EventBus.getDefault().post(new TokenHolder(""));
                    }

                    @Override
                    public void onError(Throwable t, String errorCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public IouData getIouData() {
        return iouData;
    }

    private void applyBeanState(ElecBorrowDetailViewBean bean) {
        //0、初始状态  1、催促签署  2、签署确认 3、4、8、超时未签  5、信息不匹配  6、7、9、已拒签
        actionType = 0;

        // For a pending record, role 1 with show type 1 and role 2 with show type 1 remind the
        // other party, role 2 with show type 0 signs, and role 3 is the identity mismatch.
        if (bean.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()) {
            //待确认
            int signRole = bean.getSignRole();
            int showType = bean.getExContractShowType();
            if (signRole == 1) {
                if (showType == 0) {
                    // Role 1 with show type 0 only shows a toast; actionType stays 0, but the
                    // countdown below still starts.
                    mView.toastMessage("合同状态出现异常");
                } else if (showType == 1) {
                    //催签
                    mView.showRemindSignButton();
                    actionType = 1;
                }
            } else if (signRole == 2) {
                if (showType == 0) {
                    mView.showSignButton();
                    actionType = 2;
                } else if (showType == 1) {
                    mView.showRemindSignButton();
                    actionType = 1;
                }
            } else if (signRole == 3) {
                mView.showUnrelatedState();
                actionType = 5;
            }

            // Every waiting case except the mismatch starts the deadline countdown from the
            // server's left time, including roles outside 1 to 3.
            if (actionType != 5) {
                startCountdown(bean.getLeftTime());
            }
        } else if (bean.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()) {
            // 已超时未签
            int signRole = bean.getSignRole();
            // For a timed-out record, role 1 gets the creditor timeout view (3), role 2 gets 4,
            // and any other role gets 8.
            if (signRole == 1) {
                mView.showCreditorTimeoutState();
                actionType = 3;
            } else {
                mView.showTimeoutState();
                if (signRole == 2) {
                    actionType = 4;
                } else {
                    actionType = 8;
                }
            }
        } else if (bean.getIouStatus() == IOUStatusEnum.Refused.getValue()) {
            // 已拒绝
            int signRole = bean.getSignRole();
            // For a refused record, role 1 sees the creditor reason dialog (6), role 2 gets 7, and
            // any other role gets 9, which only offers hiding.
            if (signRole == 1) {
                mView.showRefusedState(true);
                actionType = 6;
            } else {
                mView.showRefusedState(false);
                if (signRole == 2) {
                    actionType = 7;
                } else {
                    actionType = 9;
                }
            }
        } else {
            mView.showNormalState();
            // Any other status stops a countdown left from an earlier waiting state and shows the
            // stamp from the new data.
            cancelCountdown();
            updateStatusView();
        }
    }

    public void showRefuseReason(final boolean fromCreditor) {
        // Uses the cached refusal when there is one; otherwise it fetches it by the record's
        // justice id and caches it for openRefuserChat.
        if (refusedReason != null) {
            displayRefuseReason(refusedReason, fromCreditor);
        } else {
            if (iouData == null) {
                return;
            }
            mView.showLoadingView();
            IouRequests.getRefuseReason(iouData.getJusticeId())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<IouRefusedReason>(mView) {
                        @Override
                        public void onSuccess(IouRefusedReason refusedReason_) {
                            mView.dismissLoadingView();
                            refusedReason = refusedReason_;
                            displayRefuseReason(refusedReason, fromCreditor);
                        }

                        @Override
                        public void onError(Throwable t, String errorCode, String msg) {
                            mView.dismissLoadingView();
                        }
                    });
        }
    }

    private void displayRefuseReason(IouRefusedReason refusedReason_, boolean fromCreditor) {
        if (fromCreditor) {
            String operName = StringUtils.nullToEmpty(refusedReason_.operName);
            // The creditor header joins name and time; dashes become dots and the result is cut to
            // 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy.MM.dd HH:mm".
            String operDate = StringUtils.nullToEmpty(refusedReason_.operDate).replace("-", ".");
            if (operDate.length() > 16) {
                operDate = operDate.substring(0, 16);
            }
            String reason = StringUtils.nullToEmpty(refusedReason_.reason);
            mView.showRefuseReasonDialog(operName + "  " + operDate, reason, true);
        } else {
            // The non-creditor dialog has no header and puts the reason on its own line between
            // the prompt and the hide question.
            String reason = refusedReason_.reason;
            String ft = "该合同【已拒签】，理由是\n" + reason + "\n是否隐藏？";
            mView.showRefuseReasonDialog("", ft, false);
        }
    }
}
