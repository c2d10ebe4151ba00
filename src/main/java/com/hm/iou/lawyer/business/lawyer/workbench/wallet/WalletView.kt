/*
 * Screen side of the wallet: receives preformatted amount strings and hides its loading indicator.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.wallet

import com.hm.iou.base.mvp.HMBaseView

interface WalletView : HMBaseView {

    fun showWalletBalance(balance: String)

    fun showTotalProfit(profit: String)

    fun hideLoading()
}
