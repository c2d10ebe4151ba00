/*
 * Hosts the lawyer's order tabs in a ViewPager tied to a TabLayout and has no presenter of its
 * own. The starting tab is chosen from an int status extra that callers pass under
 * EXTRA_KEY_ORDER_STATUS.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.os.Bundle
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.R
import kotlinx.android.synthetic.main.lawyer_activity_my_order_list.*

/**
 * 律师我的订单：全部、进行中、已完成、已取消四个Tab
 */
class MyOrderListActivity : HMBaseActivity<HMBasePresenter<HMBaseView>>() {

    companion object {
        const val EXTRA_KEY_ORDER_STATUS = "order_status"
    }

    override val layoutId = R.layout.lawyer_activity_my_order_list

    // Returning null means this screen runs without a presenter.
    override fun initPresenter(): HMBasePresenter<HMBaseView>? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topBar.setTitle(getString(R.string.lawyer_my_orders))
        val pagerAdapter = OrderPagerAdapter(supportFragmentManager)
        view_pager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(view_pager)
        // A missing extra passes 0 to findPositionByStatus, which picks the page.
        view_pager.currentItem = pagerAdapter.findPositionByStatus(intent.getIntExtra(EXTRA_KEY_ORDER_STATUS, 0))
    }
}
