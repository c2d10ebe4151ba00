/*
 * Fetches the lawyer's wallet, formats balance and total profit as two-decimal strings and sends
 * them to WalletView. Subscribed events only set a refresh flag that refreshIfNeeded later acts
 * on; the last fetched wallet feeds startWithdraw.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.wallet

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.GetLawyerWalletResBean
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.lawyer.dict.LawyerDictGroup
import com.hm.iou.lawyer.event.CancelEvent
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的钱包
 *
 */
class WalletPresenter(context: Context, view: WalletView) : HMBasePresenter<WalletView>(context, view), IWalletPresenter {

    private var walletInfo: GetLawyerWalletResBean? = null
    private var needRefresh = false

    init {
        // Registered for the presenter's whole life; onDestroy must unregister or the bus keeps
        // holding this presenter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun refreshIfNeeded() {
        if (needRefresh) {
            refreshWalletInfo()
        }
    }

    /**
     * 刷新钱包信息
     */
    fun refreshWalletInfo() {
        launch {
            try {
                walletInfo = handleResponse(LawyerApi.fetchWallet())
                mView.hideLoading()
                // Cleared only on success, so a failed reload is tried again on the next
                // refreshIfNeeded.
                needRefresh = false

                walletInfo?.let {
                    val df = DecimalFormat("#0.00")
                    // Amounts are divided by 100 and then padded to two decimals, e.g. 12345 gives
                    // "123.45" and 5 gives "0.05".
                    mView.showWalletBalance(df.format(it.walletBalance / 100f))
                    mView.showTotalProfit(df.format(it.totalProfit / 100f))
                }
            } catch (t: Exception) {
                handleException(t)
                mView.hideLoading()
            }
        }
    }

    /**
     * 开始提现
     */
    fun startWithdraw() {
        // Does nothing until a fetch has succeeded.
        walletInfo?.let {
            LawerNavigator.navigateToWithdraw(mContext, it.walletBalance)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateWalletBalance(event: LawyerDictGroup) {
        // Only flags the wallet; the reload waits for refreshIfNeeded.
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateWalletBalance(event: CancelEvent) {
        needRefresh = true
    }
}
