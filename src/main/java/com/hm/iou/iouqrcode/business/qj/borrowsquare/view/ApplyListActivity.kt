/*
 * Shows a paged list of BorrowSquareItem entries in a pull-to-refresh RecyclerView, with
 * ApplyListPresenter driving the loads through the BorrowSquareView callbacks. initEventAndData
 * wires up the bottom bar, pull-to-refresh, load-more and item clicks, then requests the first
 * page, and onResume asks the presenter to refresh if needed. The presenter's callbacks map onto
 * the adapter's load-more states, the refresh layout's finish call, a looping loading animation,
 * and a lazily inflated empty layout that takes the refresh layout's place when the list is empty.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewStub
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter.ApplyListPresenter
import com.hm.iou.iouqrcode.view.BorrowSquareView
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.HMBottomBarView
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.iouqrcode_activity_borrow_square_list.*

/**
 * 描述：申请广场
 */
class ApplyListActivity : HMBaseActivity<ApplyListPresenter>(), BorrowSquareView {

    // Null until initEventAndData runs; every callback reaches it through safe calls, so a
    // callback arriving earlier does nothing.
    private var adapter: BorrowSquareListAdapter? = null

    // Inflated from the ViewStub only the first time the list is reported empty, then reused and
    // just shown or hidden.
    private var emptyView: View? = null

    override fun initPresenter(): ApplyListPresenter {
        return ApplyListPresenter(this, this)
    }

    override val layoutId: Int
        get() = R.layout.iouqrcode_activity_borrow_square_list

    override fun initEventAndData(savedInstanceState: Bundle?) {
        hb_bottom_bar.setOnTitleClickListener(object:HMBottomBarView.OnTitleClickListener{
            override fun onTitleClick() {
                IouCodeNavigator.navigateToElecBorrowCreatePrepare(this@ApplyListActivity)
            }
        })
        rv_apply_list.layoutManager = LinearLayoutManager(this)
        adapter = BorrowSquareListAdapter(this)
        adapter?.setLoadMoreView(EmptyLoadMoreView())
        adapter?.bindToRecyclerView(rv_apply_list)
        rv_apply_list.adapter = adapter
        // Pull-to-refresh restarts from the first page, while load-more below asks for the next
        // one.
        smartrl_apply_list.setOnRefreshListener { mPresenter?.loadFirstPage() }
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter?.loadNextPage() }, rv_apply_list)
        // The item is cast as nullable, so a missing item at the position ends the click without
        // navigating.
        adapter?.setOnItemClickListener { baseQuickAdapter, _, position ->
            val item = baseQuickAdapter.getItem(position) as BorrowSquareItem?
            item ?: return@setOnItemClickListener
            IouCodeNavigator.navigateToQJCodeDetail(this@ApplyListActivity, item.id)
        }
        mPresenter?.loadFirstPage()
    }

    /**
     * 显示或隐藏加载动画
     */
    override fun setLoadMoreEnabled(enable:Boolean){
        if(enable){
            // The cast requires iv_loading's drawable to be an AnimationDrawable and throws
            // otherwise.
            val animation = iv_loading.drawable as AnimationDrawable
            iv_loading.visibility = View.VISIBLE
            animation.start()
        }else{
            val animation = iv_loading.drawable as AnimationDrawable
            animation.stop()
            iv_loading.visibility = View.GONE
        }
    }

    /**
     * 没有更多数据了
     */
    override fun showContent() {
        // Marks the end of the data, so the adapter stops offering further load-more requests.
        adapter?.loadMoreEnd()
    }

    /**
     * 显示加载失败
     */
    override fun showError() {
        adapter?.loadMoreFail()
    }

    /**
     * 本次加载更多完成
     */
    override fun stopRefresh() {
        adapter?.loadMoreComplete()
    }

    /**
     * 清空列表数据
     */
    override fun hideLoading() {
        // Passing null empties the adapter's data.
        adapter?.setNewData(null)
    }

    /**
     * 根据列表数据是否为空，显示或者隐藏空布局
     */
    override fun setRefreshing(isEmpty:Boolean){
        if(isEmpty){
            // A ViewStub can be inflated only once, so this null check makes later empty results
            // reuse the inflated view.
            if(null == emptyView){
                val vs = findViewById<ViewStub>(R.id.vs_no_data)!!
                emptyView = vs.inflate()
                emptyView?.findViewById<View>(R.id.btn_create_iou)?.let {
                    ViewClickHelper.onClick(it) {
                        IouCodeNavigator.navigateToElecBorrowCreatePrepare(this@ApplyListActivity)
                    }
                }
            }
            emptyView?.visibility = View.VISIBLE
            // Each branch shows exactly one of the empty layout and the refresh layout and hides
            // the other.
            smartrl_apply_list.visibility = View.GONE
        }else{
            emptyView?.visibility = View.GONE
            smartrl_apply_list.visibility = View.VISIBLE
        }
    }

    /**
     * 显示申请列表
     */
    override fun showList(list:List<BorrowSquareItem>?){
        adapter?.setNewData(list)
    }

    override fun showLoadMore(){
        // Ends the pull-to-refresh indicator started by the refresh listener.
        smartrl_apply_list.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.refreshIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loading animation and hides its view as the activity is destroyed.
        setLoadMoreEnabled(false)
    }
}
