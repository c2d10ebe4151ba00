/*
 * Drives the lawyer workbench screen. init fills two fixed lists, three to-do items and three
 * business items, and passes them to the view. refreshWorkbenchInfo then fetches the workbench
 * summary and sends wallet and daily figures to the view as strings. It also writes badge counts
 * into the matching items and resends both lists. The same list objects are kept, so counts stay
 * in the items between refreshes, and init must run first for any counts to be applied.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.dict.ModelType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WorkBenchPresenter(
    context: Context,
    view: WorkBenchView)
    : HMBasePresenter<WorkBenchView>(context, view), WorkBenchPresenterContract {

    private val todoItems: ArrayList<WorkBenchItem> = ArrayList()
    private val businessItems: ArrayList<WorkBenchItem> = ArrayList()
    /**
     * Keeps the refresh in progress so a new call can cancel it before starting its own.
     */
    private var refreshJob: Job? = null

    /**
     * Each call appends three items to each list, so calling it again would duplicate the entries.
     */
    fun init() {
        //初始化待办事项
        todoItems.add(WaitToLoadingItem())
        todoItems.add(WaitToFinishItem())
        todoItems.add(WaitToAllOrderItem())
        mView.showTodoItems(todoItems)

        //初始化业务列表
        businessItems.add(LawyerOrderConsultItem())
        businessItems.add(LawyerLetterItem())
        businessItems.add(LawyerInviteReceiveItem())
        mView.showBusinessItems(businessItems)
    }

    fun refreshWorkbenchInfo() {
        refreshJob?.cancel()
        refreshJob = launch {
            try {
                val resp = LawyerApi.fetchWorkBench()
                // When handleResponse gives null, the view only hides loading, and no figures or
                // counts change.
                val respBean = handleResponse(resp)

                mView.hideLoading()
                if (respBean != null) {
                    mView.showWalletBalance(respBean.walletBalance)
                    mView.showTodayIncome(respBean.todayIncome)
                    mView.showTodayFinishNum(respBean.todayFinishNum.toString())
                    mView.showTodayAcceptNum(respBean.todayAcceptNum.toString())

                    //为代办事项填充数字
                    for (item in todoItems) {
                        // Only the WAIT_TO_LOADING entry gets a count, taken from doingNum. For
                        // example, doingNum 12 makes its badge text N, and 0 hides the badge.
                        if (item.modelType == ModelType.WAIT_TO_LOADING) {
                            item.updateCount(respBean.doingNum)
                        }
                    }

                    //为业务列表填充数字
                    for (item in businessItems) {
                        // Only LAWYER_INVITE_RECEIVE receives inviteLetterNum. The other business
                        // items keep count 0 and never show a badge.
                        if (item.modelType == ModelType.LAWYER_INVITE_RECEIVE) {
                            item.updateCount(respBean.inviteLetterNum)
                        }
                    }

                    // The lists are sent again so the view receives the updated counts.
                    mView.showTodoItems(todoItems)
                    mView.showBusinessItems(businessItems)
                }
            } catch (e: Exception) {
                // Any failure in the fetch or its handling still ends with hideLoading, so the
                // loading state is cleared.
                handleException(e)
                mView.hideLoading()
            }
        }
    }

    class WaitToLoadingItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.WAIT_TO_LOADING
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_wait_loading
        override var count = 0

        /**
         * The badge is hidden at zero. This item and LawyerInviteReceiveItem are the only ones
         * whose badge can appear.
         */
        override fun hasCount(): Boolean {
            return count > 0
        }
    }

    class WaitToFinishItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.WAIT_TO_FINISH
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_finished
        override var count = 0

        /**
         * This always returns false, so the adapter never shows a badge for this item, whatever
         * its count is.
         */
        override fun hasCount(): Boolean {
            return false
        }
    }

    class WaitToAllOrderItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.WAIT_TO_ALL_ORDER
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_all_orders
        override var count = 0

        override fun hasCount(): Boolean {
            return false
        }
    }

    class LawyerOrderConsultItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.LAWYER_ORDER_CONSULT
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_order
        override var count = 0

        override fun hasCount(): Boolean {
            return false
        }
    }

    class LawyerLetterItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.LAWYER_LETTER
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_lrtter
        override var count = 0

        override fun hasCount(): Boolean {
            return false
        }
    }

    class LawyerInviteReceiveItem : WorkBenchItem {
        override val modelType: ModelType
            get() = ModelType.LAWYER_INVITE_RECEIVE
        override val iconRes: Int
            get() = R.drawable.lawyer_ic_invite
        override var count = 0

        override fun hasCount(): Boolean {
            return count > 0
        }
    }
}
