/*
 * Callbacks the presenter uses to update the workbench screen: the loading state, money and daily
 * figures as ready strings, and both item lists.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import com.hm.iou.base.mvp.HMBaseView

interface WorkBenchView : HMBaseView {
    fun hideLoading()
    fun showWalletBalance(walletBalanceStr : String)
    fun showTodayIncome(todayIncomeStr : String)
    fun showTodayAcceptNum(todayAcceptNumStr : String)
    fun showTodayFinishNum(todayFinishNumStr : String)
    fun showTodoItems(items : List<WorkBenchItem>)
    fun showBusinessItems(items : List<WorkBenchItem>)
}
