/*
 * Lawyer workbench screen. The presenter pushes today's income, accept and finish counts, the
 * wallet balance, and two grids of entries through the show methods. init runs once from
 * initEventAndData, and refreshWorkbenchInfo runs on every onResume, which Android also calls
 * right after creation. Both grids are three-column RecyclerViews, each with its own
 * WorkBenchAdapter. Tapping an entry routes through LawerNavigator by the item's modelType, and
 * the wallet row opens the wallet.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.dict.LawyerOrderTabStatus
import com.hm.iou.lawyer.dict.ModelType
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.uikit.HMTopBarView

/**
 * 律师工作台：今日数据、钱包余额，待办和业务入口
 */
class WorkBenchActivity : HMBaseActivity<WorkBenchPresenter>(), WorkBenchView {

    override val layoutId: Int = R.layout.lawyer_activity_workbench

    /**
     * Separate adapters keep each click position local to its own grid, because the listener looks
     * the item up in the adapter it was attached to.
     */
    private val todoAdapter = WorkBenchAdapter()
    private val businessAdapter = WorkBenchAdapter()

    override fun initPresenter(): WorkBenchPresenter = WorkBenchPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_tab_fl_order_manager))
        findViewById<View>(R.id.ll_wallet)?.setOnClickListener { LawerNavigator.openWallet(this) }
        initGrid(R.id.rv_todo, todoAdapter)
        initGrid(R.id.rv_business, businessAdapter)
        mPresenter?.init()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first one right after init.
        mPresenter?.refreshWorkbenchInfo()
    }

    private fun initGrid(id: Int, adapter: WorkBenchAdapter) {
        // If the layout lacks this RecyclerView id, the adapter stays unbound and no click
        // listener is set.
        val grid = findViewById<RecyclerView>(id) ?: return
        // Three columns, so six entries fill two rows.
        grid.layoutManager = GridLayoutManager(this, 3)
        adapter.bindToRecyclerView(grid)
        //待办进入我的订单对应Tab，邀请接单进入邀请列表，律师函进入律师函订单列表，其余进入咨询订单列表
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.getItem(position)?.modelType) {
                // A null item or any modelType not listed here falls through to the else branch
                // and opens the consult order list.
                ModelType.WAIT_TO_LOADING -> LawerNavigator.openMyOrderList(this, LawyerOrderTabStatus.LOADING.status)
                ModelType.WAIT_TO_FINISH -> LawerNavigator.openMyOrderList(this, LawyerOrderTabStatus.FINISH.status)
                ModelType.WAIT_TO_ALL_ORDER -> LawerNavigator.openMyOrderList(this, LawyerOrderTabStatus.ALL.status)
                ModelType.LAWYER_INVITE_RECEIVE -> LawerNavigator.openInviteOrderList(this)
                ModelType.LAWYER_LETTER -> LawerNavigator.openLetterOrderList(this)
                else -> LawerNavigator.openConsultOrderList(this)
            }
        }
    }

    /**
     * Missing TextViews are skipped through the safe call.
     */
    private fun setText(id: Int, text: String) {
        findViewById<TextView>(id)?.text = text
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loading_view)?.visibility = View.GONE
    }

    override fun showWalletBalance(walletBalanceStr: String) = setText(R.id.tv_wallet_balance, walletBalanceStr)

    /**
     * Income, accept and finish values are inserted into their format strings. Only the wallet
     * balance is shown as received.
     */
    override fun showTodayIncome(todayIncomeStr: String) = setText(R.id.tv_today_income, getString(R.string.lawyer_today_income, todayIncomeStr))

    override fun showTodayAcceptNum(todayAcceptNumStr: String) = setText(R.id.tv_today_accept, getString(R.string.lawyer_today_accept, todayAcceptNumStr))

    override fun showTodayFinishNum(todayFinishNumStr: String) = setText(R.id.tv_today_finish, getString(R.string.lawyer_today_finish, todayFinishNumStr))

    override fun showTodoItems(items: List<WorkBenchItem>) {
        // The list is copied into a new ArrayList, so the adapter never holds the caller's list
        // object. The same applies to the business grid.
        todoAdapter.setNewData(ArrayList(items))
    }

    override fun showBusinessItems(items: List<WorkBenchItem>) {
        businessAdapter.setNewData(ArrayList(items))
    }
}
