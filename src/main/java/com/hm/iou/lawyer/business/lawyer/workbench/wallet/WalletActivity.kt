/*
 * Shows the lawyer's wallet balance and total profit, and starts a withdrawal through the
 * presenter. Wallet data loads once on creation. Every resume calls refreshIfNeeded, which leaves
 * the decision to reload to the presenter.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.uikit.HMLoadingView
import com.hm.iou.uikit.HMTopBarView

/**
 * 律师钱包：余额、累计收益，去提现
 */
class WalletActivity : HMBaseActivity<WalletPresenter>(), WalletView {

    override val layoutId: Int = R.layout.lawyer_activity_wallet

    override fun initPresenter(): WalletPresenter = WalletPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Views are looked up with safe calls, so an id missing from the layout skips that step
        // instead of crashing.
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_wallet))
        findViewById<View>(R.id.btn_withdraw)?.setOnClickListener { mPresenter?.startWithdraw() }
        mPresenter?.refreshWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.refreshIfNeeded()
    }

    override fun showWalletBalance(balance: String) {
        findViewById<TextView>(R.id.tv_wallet_balance)?.text = balance
    }

    override fun showTotalProfit(profit: String) {
        findViewById<TextView>(R.id.tv_total_profit)?.text = getString(R.string.lawyer_total_profit, profit)
    }

    override fun hideLoading() {
        findViewById<HMLoadingView>(R.id.loading_view)?.visibility = View.GONE
    }
}
