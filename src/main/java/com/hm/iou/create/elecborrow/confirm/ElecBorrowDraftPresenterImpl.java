/*
 * Manages a draft of an electronic borrow note: it loads the draft from local storage, blocks a
 * note made out to oneself, saves it to the server as a new draft or an update, mirrors the result
 * into a local record, deletes it, relists a square item and saves a super interest limit. A draft
 * not yet on the server is kept locally under the fixed id ElecBorrDraftCacheId; the create path
 * removes that record once the server returns a real id. draftId, draftIou and userName are shared
 * between loadDraft, saveDraft, cacheDraft and deleteDraft. The presenter registers with EventBus
 * when built and unregisters in onDestroy, and handles close-page and JS treaty events while
 * registered.
 */
package com.hm.iou.create.elecborrow.confirm;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.data.UpdateDetailEvent;
import com.hm.iou.create.agency.CloseCreatePageEvent;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.api.ElecIouApi;
import com.hm.iou.create.bean.ElecBorrowDraftResBean;
import com.hm.iou.create.bean.req.CreateQJCodeShareDetailReqBean;
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean;
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean;
import com.hm.iou.create.elecborrow.ElecBorrowDraftPresenter;
import com.hm.iou.create.elecborrow.ElecBorrowDraftView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.dict.OverdueRateEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class ElecBorrowDraftPresenterImpl extends BasePresenter<ElecBorrowDraftView> implements ElecBorrowDraftPresenter {

    /**
     * Set by loadDraft, even when empty, and replaced by the server id after a create; deleteDraft
     * does nothing while it is empty.
     */
    private String draftId;
    /**
     * Record from loadDraft; cacheDraft updates this same object in place, so fields it does not
     * set keep their loaded values.
     */
    private IouData draftIou;
    /**
     * Borrower name shown on screen; from the current user in init, or from the loaded record in
     * loadDraft.
     */
    private String userName;
    /**
     * Holds the last saveSuperInterestLimit subscription so that a new call can dispose it.
     */
    private Disposable requestDisposable;

    public ElecBorrowDraftPresenterImpl(Context context, ElecBorrowDraftView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the current user's name as borrower; a later loadDraft that finds a record replaces it
     * with the record's borrower name.
     */
    public void init() {
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        userName = userInfo.getName();
        mView.showBorrowerName(userName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CloseCreatePageEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseElecBorrowEvent(CloseCreatePageEvent event) {
        LogHelper.logInfo("CloseElecBorrowEvent：关闭借条创建页面 CreateOrModicExActivity ");
        mView.closeCurrPage();
    }

    /**
     * Only events named "treatyOne" are handled: value "1" reports agreement, "2" reports refusal,
     * and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJsNotify(JsEvent jsEvent) {
        LogHelper.logInfo("onJsEvent:" + jsEvent.getName() + "," + jsEvent.getValue());
        if ("treatyOne".equals(jsEvent.getName())) {
            if ("1".equals(jsEvent.getValue())) {
                mView.showTreatyResult(true, "完全同意");
            } else if ("2".equals(jsEvent.getValue())) {
                mView.showTreatyResult(false, "不同意");
            }
        }
    }

    /**
     * An empty id reads the local record stored under the fixed cache id; otherwise it reads the
     * record with that id. The lookup runs on the calling thread, and when nothing is found the
     * fields and view stay unchanged.
     */
    public void loadDraft(String draftId) {
        this.draftId = draftId;
        IouData iouData;
        if (TextUtils.isEmpty(draftId)) {
            iouData = IouDataLoader.queryIouData("ElecBorrDraftCacheId");
        } else {
            iouData = IouDataLoader.queryIouData(draftId);
        }
        if (iouData != null) {
            draftIou = iouData;
            userName = iouData.getBorrowerName();
            mView.showBorrowerName(userName);
            mView.showIouData(draftIou);
        }
    }

    /**
     * Calls the server first; only on success is the local record deleted, a NamedHolder posted
     * with the id, and the page closed. On error the local record is kept.
     */
    public void deleteDraft() {
        if(TextUtils.isEmpty(draftId))
            return;
        mView.showLoadingView();
        CreateApi.queryCount(draftId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {

                    @Override
                    public void onSuccess(Integer integer) {
                        IouDataLoader.deleteIou(draftId);
                        EventBus.getDefault().post(new NamedHolder(draftId));
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });

    }

    /**
     * Shows loading first; the self-loan check, both success paths and both error paths all hide
     * it again.
     */
    public void saveDraft(final ElecBorrowDraftReqBean draftReqBean) {
        mView.showLoadingView();

        //先判断是否给自己放款
        String userName = draftReqBean.getLoanerName();
        String userCard = draftReqBean.getLoanerIDCardwith();

        //获取当前用户自己的信息
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        String myName = StringUtils.nullToEmpty(userInfo.getName());
        String myCardNumber = StringUtils.nullToEmpty(userInfo.getIdCardNum());

        // A match needs the same name and the user's ID number ending with the entered value, so a
        // partial trailing number matches too: if the user's number ends in 1234 and the entered
        // value is 1234, the save is refused with a toast.
        if (myName.equals(userName) && myCardNumber.endsWith(userCard)) {
            mView.toastMessage("不能给本人打借条");
            mView.dismissLoadingView();
            return;
        }

        // An empty id or the local cache id means the draft is not on the server yet, so it is
        // created; any other id updates the existing draft.
        if (TextUtils.isEmpty(draftReqBean.getId()) || "ElecBorrDraftCacheId".equals(draftReqBean.getId())) {
            CreateApi.submitElecBorrowDraft(draftReqBean)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<ElecBorrowDraftResBean>(mView) {
                        @Override
                        public void onSuccess(ElecBorrowDraftResBean elecBorrowDraftResBean) {
                            // The new id is stored in draftId and written into the request before
                            // cacheDraft, so the cache is saved under the real id. The record
                            // under the cache id is then deleted and a FlagHolder is posted.
                            mView.dismissLoadingView();
                            mView.showIouId(elecBorrowDraftResBean.getIouId());
                            draftId = elecBorrowDraftResBean.getIouId();
                            draftReqBean.setId(elecBorrowDraftResBean.getIouId());
                            cacheDraft(draftReqBean, elecBorrowDraftResBean.getIouKind());
                            IouDataLoader.deleteIou("ElecBorrDraftCacheId");
                            EventBus.getDefault().post(new FlagHolder());
                            mView.showDraftRequest(draftReqBean);
                        }

                        @Override
                        public void onError(Throwable throwable, String code, String msg) {
                            mView.dismissLoadingView();
                        }
                    });
        } else {//更新草稿
            CreateApi.saveElecBorrowDraft(draftReqBean)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<ElecBorrowDraftResBean>(mView) {
                        @Override
                        public void onSuccess(ElecBorrowDraftResBean elecBorrowDraftResBean) {
                            mView.dismissLoadingView();
                            // The update keeps the request's id and posts a TokenHolder with the
                            // id the server returned.
                            cacheDraft(draftReqBean, elecBorrowDraftResBean.getIouKind());
                            EventBus.getDefault().post(new TokenHolder(elecBorrowDraftResBean.getIouId()));
                            mView.showDraftRequest(draftReqBean);
                        }

                        @Override
                        public void onError(Throwable throwable, String code, String msg) {
                            mView.dismissLoadingView();
                        }
                    });
        }
    }

    /**
     * 重新上架
     */
    public void relistSquareItem(final String squareApplyId, ElecBorrowDraftReqBean draftReqBean) {
        // Builds a relist request from 13 draft fields plus the square apply id. On success it
        // toasts, posts an UpdateDetailEvent whose content id is that apply id, and closes the
        // page.
        mView.showLoadingView();

        int amount = draftReqBean.getAmount();
        String borrowerAccount = draftReqBean.getBorrowerAccount();
        String borrowerEmail = draftReqBean.getBorrowerEmail();
        String borrowerName = draftReqBean.getBorrowerName();
        int borrowerRecvWay = draftReqBean.getBorrowerRecvWay();
        int interest = draftReqBean.getInterest();
        String loanerIDCardwith = draftReqBean.getLoanerIDCardwith();
        String loanerName = draftReqBean.getLoanerName();
        int overdueInterestType = draftReqBean.getOverdueInterestType();
        String returnMode = draftReqBean.getReturnMode();
        String scheduleReturnDate = draftReqBean.getScheduleReturnDate();
        String todo = draftReqBean.getTodo();
        String transDeadLine = draftReqBean.getTransDeadLine();

        // The arguments are positional; swapping two String fields still compiles but sends them
        // in the wrong slots.
        CreateQJCodeShareDetailReqBean req = new CreateQJCodeShareDetailReqBean(amount, borrowerAccount, borrowerEmail, borrowerName,
                borrowerRecvWay, interest, loanerIDCardwith, loanerName, overdueInterestType, returnMode,
                scheduleReturnDate, todo, transDeadLine);
        req.setSquareApplyId(squareApplyId);

        ElecIouApi.INSTANCE.publishQJCode(req)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver(mView) {
                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.dismissLoadingView();
                        mView.toastMessage("重新上架成功");

                        UpdateDetailEvent updateDetailEvent = new UpdateDetailEvent();
                        updateDetailEvent.setContentId(squareApplyId);
                        EventBus.getDefault().post(updateDetailEvent);
                        mView.closeCurrPage();
                    }
                });
    }

    /**
     * Writes the request into the loaded record, or into a new one, and saves it locally. The
     * status is set to 1, fieldOne holds the description from the overdue rate enum, fieldThree
     * holds the overdue type as text (e.g. 2 becomes "2"), and fieldTwo is "1".
     */
    private void cacheDraft(ElecBorrowDraftReqBean draftReqBean, int iouKind) {
        IouData iouData = this.draftIou != null ? this.draftIou : new IouData();
        iouData.setIouId(draftReqBean.getId());
        iouData.setIouKind(iouKind);
        iouData.setAmount(draftReqBean.getAmount());
        //借条状态
        int iouStatus = 1;
        iouData.setIouStatus(iouStatus);

        //收款人信息
        iouData.setBorrowerName(draftReqBean.getBorrowerName());
        iouData.setBorrowerAccount(draftReqBean.getBorrowerAccount());
        iouData.setBorrowerEmail(draftReqBean.getBorrowerEmail());
        iouData.setRecvWay(draftReqBean.getBorrowerRecvWay());

        //出借方信息
        iouData.setLoanerName(draftReqBean.getLoanerName());
        iouData.setOthersMobile(draftReqBean.getOthersMobile());
        iouData.setLoanerIDCardwith(draftReqBean.getLoanerIDCardwith());

        iouData.setInterest(draftReqBean.getInterest());
        iouData.setFieldOne(OverdueRateEnum.getOverdueRateByType(draftReqBean.getOverdueInterestType()).getDesc());
        iouData.setFieldThree(draftReqBean.getOverdueInterestType() + "");
        iouData.setTodo(draftReqBean.getTodo());
        iouData.setScheduleReturnDate(draftReqBean.getScheduleReturnDate());
        iouData.setTransDeadLine(draftReqBean.getTransDeadLine());
        iouData.setReturnMode(draftReqBean.getReturnMode());
        iouData.setFieldTwo("1");

        // An empty id overrides what was set above: the record goes under the cache id with status
        // 0. Both branches save a single-record list.
        if (TextUtils.isEmpty(draftReqBean.getId())) {
            iouData.setIouId("ElecBorrDraftCacheId");
            iouData.setIouStatus(0);
            IouDataLoader.saveIous(Collections.singletonList(iouData));
        } else {//更新缓存
            IouDataLoader.saveIous(Collections.singletonList(iouData));
        }

    }

    /**
     * 设置超额利息
     */
    public void saveSuperInterestLimit(SaveSuperInterestLimitInfoReqBean req) {
        // Disposes a still-pending earlier request so that only the latest one runs; its result is
        // ignored, and the observer shows no loading view or toast.
        if(requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        Flowable observable = ElecIouApi.INSTANCE.saveSuperInterestLimitInfo(req)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse());

        ProgressObserver observer = new ProgressObserver<Integer>(mView) {
            @Override
            public void onSuccess(Integer o) {

            }

            @Override
            public void onError(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }


        };
        observable.subscribe(observer);
        // Kept as the handle that the next call disposes.
        requestDisposable = (Disposable) observer;

    }
}
