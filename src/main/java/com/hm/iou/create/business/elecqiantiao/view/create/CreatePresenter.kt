/*
 * Presenter for a screen where the user binds a receiving Alipay account or bank card, driving a
 * CreateView through Rx calls. loadPersonalInfo fetches the personal center info and caches it in
 * UserManager, falling back to that cache when the fetch fails. Either way, applyPersonalInfo
 * copies the bound Alipay account and card number into the two fields and shows one of them.
 * bindAlipayAccount compares its input against that field, so until a load has filled it, every
 * non-empty account goes to the server. bindBankCard reports the server-checked card number back
 * to the view.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.CreateApi
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.dict.CheckBankCardTypeEnum
import com.hm.iou.sharedata.model.PersonalCenterInfo
import com.hm.iou.user.UserManager
import com.hm.iou.data.MessageHolder
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus

class CreatePresenter(context: Context, view: CreateView) : BasePresenter<CreateView>(context, view), Presenter {


    /**
     * Last bound Alipay account and card number taken from personal info; null until
     * applyPersonalInfo sees a bound flag, and not written anywhere else here.
     */
    private var alipayAccount: String? = null
    private var bankCardNo: String? = null

    /**
     * Empty input is ignored with no feedback to the view.
     */
    fun bindAlipayAccount(newAliPayAccount: String) {
        if (TextUtils.isEmpty(newAliPayAccount)) {
            return
        }

        // Only an account different from the one loaded from personal info goes to the server; the
        // same account is shown as bound straight away.
        if (newAliPayAccount != this.alipayAccount) {
            mView.showLoadingView()
            CreateApi.cancelElecBorrow(newAliPayAccount)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(object : ProgressObserver<Any>(mView) {
                        // On failure only the loading view is dismissed; unlike the other
                        // observers here, the isShow*Error flags are not overridden.
                        override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }

                        override fun onHandleSuccess(o: Any?) {
                            mView.dismissLoadingView()
                            mView.showAlipayBound(newAliPayAccount)
                            // Posts an empty MessageHolder on the default EventBus so subscribers
                            // elsewhere can react to the new binding.
                            EventBus.getDefault().post(MessageHolder())
                        }
                    })
        } else {
            mView.showAlipayBound(newAliPayAccount)
        }
    }

    /**
     * Null becomes an empty string, so callers of either getter never receive null.
     */
    fun getAlipayAccount(): String {
        return alipayAccount ?: ""
    }

    fun getBankCardNo(): String {
        return bankCardNo ?: ""
    }

    /**
     * Null info leaves the fields and the view untouched. Each field is overwritten only when its
     * response says it is bound, so an unbound response keeps the earlier value.
     */
    private fun applyPersonalInfo(info: PersonalCenterInfo?, type: AccountTypeEnum?, toastMsg: String?) {
        if (info == null) {
            return
        }

        val alipayInfoResp = info.alipayInfoResp
        if (alipayInfoResp != null && alipayInfoResp.isHasAlipayBinded) {
            alipayAccount = alipayInfoResp.alipayAccount
        }

        val bankCardResp = info.bankCardResp
        if (bankCardResp != null && bankCardResp.isHasBinded) {
            bankCardNo = bankCardResp.bankCardNo
        }

        // A non-empty toastMsg stops here after the fields are refreshed, so nothing is pushed to
        // the view.
        if (!toastMsg.isNullOrEmpty()) {
            return
        }
        // Any type other than Bank, including null, shows the Alipay account.
        if (type == AccountTypeEnum.Bank) {
            mView.showBankCardNo(bankCardNo)
        } else {
            mView.showAlipayAccount(alipayAccount)
        }
    }

    /**
     * Checks the number as a receiving card; on success the view gets the card number returned by
     * the server, not the input string.
     */
    fun bindBankCard(number: String) {
        CreateApi.checkBankCard(number, CheckBankCardTypeEnum.Receive)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<String>(mView) {
                    override fun onHandleSuccess(cardNo: String?) {
                        mView.showBankCardBound(cardNo)
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        // An error with no code but with a message is toasted as is; a coded
                        // error, or one without a message, shows the generic bind failure.
                        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {
                            mView.toastErrorMessage(msg)
                        } else {
                            mView.showBindFailed()
                        }
                    }

                    // Both error-display flags are switched off; reporting is done in
                    // onHandleError above.
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }
                })
    }

    /**
     * type picks which account is shown; a non-empty toastMsg makes the load refresh the fields
     * only.
     */
    fun loadPersonalInfo(type: AccountTypeEnum?, toastMsg: String?) {
        mView.showLoadingView()
        ShareReporter.getPersonalCenterInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<PersonalCenterInfo>(mView) {
                    override fun onHandleSuccess(personalCenterInfo: PersonalCenterInfo?) {
                        mView.dismissLoadingView()
                        applyPersonalInfo(personalCenterInfo, type, toastMsg)
                        //缓存个人信息
                        val userExtendInfo = UserManager.getInstance(mContext).userExtendInfo
                        userExtendInfo.personalCenterInfo = personalCenterInfo
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        //使用缓存的个人信息
                        val info = UserManager.getInstance(mContext).userExtendInfo.personalCenterInfo
                        applyPersonalInfo(info, type, toastMsg)
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }
                })
    }
}
