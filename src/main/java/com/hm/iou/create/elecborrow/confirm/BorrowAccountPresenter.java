/*
 * Supplies the borrower's payout account to an ElecBorrowSignView2 and reports changes to it.
 * loadAccountInfo fetches the personal center info, caches it in UserManager, and falls back on
 * that cached copy when the fetch fails. showAccountInfo then copies any bound Alipay account and
 * bank card number into the two fields and reports the one matching the requested type.
 * saveAlipayAccount compares against the stored Alipay field, so it can skip the server call only
 * after loadAccountInfo has filled it. queryBankCardInfo checks a card number on the server and
 * either reports a link or ends the sign flow.
 */
package com.hm.iou.create.elecborrow.confirm;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.create.dict.CheckBankCardTypeEnum;
import com.hm.iou.create.elecborrow.ElecBorrowSignPresenter;
import com.hm.iou.create.elecborrow.ElecBorrowSignView2;
import com.hm.iou.sharedata.model.PersonalCenterInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.MessageHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class BorrowAccountPresenter extends BasePresenter<ElecBorrowSignView2>
        implements ElecBorrowSignPresenter {

    /**
     * Both fields stay null until showAccountInfo finds a bound account; the getters below turn
     * null or empty into "".
     */
    protected String alipayAccount;//支付宝账号
    protected String bankCardNo;//银行卡账号

    public BorrowAccountPresenter(Context context, ElecBorrowSignView2 iView) {
        super(context, iView);
    }

    public void loadAccountInfo(final int accountType) {
        mView.showLoadingView();
        ShareReporter.getPersonalCenterInfo().compose(RxSchedulers.<PersonalCenterInfo>applySchedulers())
                .subscribeWith(new ProgressObserver<PersonalCenterInfo>(mView) {
                    @Override
                    public void onSuccess(PersonalCenterInfo personalCenterInfo) {
                        mView.dismissLoadingView();
                        showAccountInfo(personalCenterInfo,
                                accountType);
                        // The fresh info is cached only after it has been shown, and it becomes
                        // the fallback that onError reads on a later failed load.
                        UserManager.getInstance(mContext).getUserExtendInfo().setPersonalCenterInfo(personalCenterInfo);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // This cached copy can be null, for example before any load has succeeded;
                        // showAccountInfo then returns without any view call, and the loading view
                        // has already been dismissed.
                        PersonalCenterInfo personalCenterInfo = UserManager.getInstance(mContext).getUserExtendInfo().getPersonalCenterInfo();
                        showAccountInfo(personalCenterInfo,
                                accountType);
                    }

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

    public String getAlipayAccount() {
        return TextUtils.isEmpty(alipayAccount) ? "" : alipayAccount;
    }

    public String getBankCardNo() {
        return TextUtils.isEmpty(bankCardNo) ? "" : bankCardNo;
    }

    private void showAccountInfo(PersonalCenterInfo personalCenterInfo, int accountType) {
        if (personalCenterInfo == null) {
            return;
        }
        PersonalCenterInfo.AlipayInfoRespBean alipayInfoRespBean = personalCenterInfo.getAlipayInfoResp();
        // An unbound or missing entry leaves the field as it was, so a value from an earlier load
        // survives a later response that shows no binding.
        if (alipayInfoRespBean != null && alipayInfoRespBean.isHasAlipayBinded()) {
            alipayAccount = alipayInfoRespBean.getAlipayAccount();
        }

        PersonalCenterInfo.BankCardRespBean bankCardRespBean = personalCenterInfo.getBankCardResp();
        if (bankCardRespBean != null && bankCardRespBean.isHasBinded()) {
            bankCardNo = bankCardRespBean.getBankCardNo();
        }
        // Any type other than AccountTypeEnum.Bank takes the Alipay branch; the value passed may
        // be null if no account of that kind is bound.
        if (AccountTypeEnum.Bank.getType() == accountType) {
            //银行卡
            mView.showSignUrl(bankCardNo);
        } else {
            //支付宝
            mView.showErrorMessage(alipayAccount);
        }
    }

    /**
     * 支付宝
     * @param account
     */
    public void saveAlipayAccount(final String account) {
        // A null or empty account is ignored, with no view callback and no loading view.
        if (!TextUtils.isEmpty(account)) {
            // An account equal to the stored one needs no server call. A null stored account never
            // matches, so until loadAccountInfo fills it, every non-empty account goes to the
            // server.
            if (account.equals(alipayAccount)) {
                // 支付宝账号没有改变，直接回调之前的支付宝账号
                mView.showContractPdf(account);
            } else {
                mView.showLoadingView();
                CreateApi.cancelElecBorrow(account)
                        .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<Object>applySchedulers())
                        .subscribeWith(new ProgressObserver<Object>(mView) {
                            @Override
                            public void onSuccess(Object o) {
                                mView.dismissLoadingView();
                                mView.showContractPdf(account);
                                // The MessageHolder is posted only after the server accepts the
                                // account, so EventBus subscribers hear of the change only once it
                                // is saved.
                                MessageHolder messageHolder = new MessageHolder();
                                EventBus.getDefault().post(messageHolder);
                            }

                            @Override
                            public void onError(Throwable e, String code, String msg) {
                                // On failure only the loading view is hidden; showContractPdf is
                                // not called, so the page stays where it was.
                                mView.dismissLoadingView();
                            }
                        });
            }
        }
    }

    /**
     * 银行卡
     */
    public void queryBankCardInfo(String bankCardNo, CheckBankCardTypeEnum type) {
        mView.showLoadingView();
        // The parameter shadows the bankCardNo field, so the card that is checked is the argument,
        // not the stored one.
        CreateApi.checkBankCard(bankCardNo,type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String url) {
                        mView.dismissLoadingView();
                        mView.showShareLink(url);
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // An error with no code but with a message is toasted and the user stays
                        // on the page; any other failure calls onSignFinished.
                        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {
                            mView.toastErrorMessage(msg);
                        } else {
                            mView.onSignFinished();
                        }
                    }
                });
    }
}
