/*
 * Withdrawal screen: it shows the balance passed in, converts the typed yuan amount to cents,
 * checks it against that balance and asks the nested presenter to withdraw. The presenter calls
 * the API, shows a toast, posts a LawyerDictGroup event on EventBus and closes the page. On
 * failure it only dismisses the loading dialog and passes the exception to handleException.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.wallet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.req.WithDrawMoneyReqBean
import com.hm.iou.lawyer.dict.LawyerDictGroup
import com.hm.iou.uikit.HMTopBarView
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 提现：输入金额（元），不超过钱包余额（分）
 */
class WithdrawActivity : HMBaseActivity<WithdrawActivity.WithdrawPresenter>(), HMBaseView {

    override val layoutId: Int = R.layout.lawyer_activity_withdraw

    /**
     * Balance in cents from the wallet_balance extra, or 0 when the extra is absent; for example,
     * 12345 is shown as 123.45.
     */
    private var walletBalance = 0

    override fun initPresenter(): WithdrawPresenter = WithdrawPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        walletBalance = intent.getIntExtra("wallet_balance", 0)
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_withdraw))
        findViewById<TextView>(R.id.tv_balance)?.text = getString(R.string.lawyer_withdraw_balance, DecimalFormat("#0.00").format(walletBalance / 100f))
        findViewById<View>(R.id.btn_withdraw)?.setOnClickListener {
            // Converts yuan to cents with rounding: 12.345 gives 1234.5 + 0.5, which truncates to
            // 1235. Empty or unparsable text becomes 0 and is rejected below, and 0.004 gives 0.9,
            // which truncates to 0.
            val money = ((findViewById<EditText>(R.id.et_money)?.text.toString().toDoubleOrNull() ?: 0.0) * 100 + 0.5).toInt()
            when {
                money <= 0 -> toastMessage(R.string.lawyer_withdraw_input_money)
                // The comparison is in cents, so entering exactly the whole balance is allowed.
                money > walletBalance -> toastMessage(R.string.lawyer_withdraw_over_balance)
                else -> mPresenter?.withdraw(money)
            }
        }
    }

    class WithdrawPresenter(context: android.content.Context, view: HMBaseView) : HMBasePresenter<HMBaseView>(context, view) {

        /**
         * 提现成功后通知钱包刷新余额，并关闭页面
         */
        fun withdraw(money: Int) {
            launch {
                mView.showLoadingView()
                try {
                    handleResponse(LawyerApi.withdrawMoney(WithDrawMoneyReqBean(money)))
                    mView.dismissLoadingView()
                    mView.toastMessage(R.string.lawyer_withdraw_success)
                    EventBus.getDefault().post(LawyerDictGroup())
                    mView.closeCurrPage()
                } catch (e: Exception) {
                    mView.dismissLoadingView()
                    handleException(e)
                }
            }
        }
    }
}
