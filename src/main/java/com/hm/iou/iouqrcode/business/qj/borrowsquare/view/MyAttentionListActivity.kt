/*
 * Screen that lists the people the user follows, with MyAttentionListPresenter fetching the data
 * and calling back through BorrowCodeStatusView. The first load starts at the end of
 * initEventAndData. Later loads come from pull-to-refresh, the retry action of the failure view,
 * and refreshIfNeeded in every onResume. Tapping a row opens that code's detail by id. The bottom
 * bar title asks for confirmation and then has the presenter clear all follows.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter.MyAttentionListPresenter
import com.hm.iou.iouqrcode.view.BorrowCodeStatusView
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_iou_code_my_attention_list.*

/**
 * 我关注的人
 */
class MyAttentionListActivity : HMBaseActivity<MyAttentionListPresenter>(), BorrowCodeStatusView {

    // Created in initEventAndData, so it is null until then, hence the safe calls.
    private var adapter: BorrowSquareListAdapter? = null

    override fun initPresenter(): MyAttentionListPresenter {
        return MyAttentionListPresenter(this, this)
    }

    override val layoutId: Int
        get() = R.layout.activity_iou_code_my_attention_list

    override fun initEventAndData(savedInstanceState: Bundle?) {
        rv_apply_list.layoutManager = LinearLayoutManager(this)
        adapter = BorrowSquareListAdapter(this)
        rv_apply_list.adapter = adapter

        // Pull-to-refresh reloads the whole list. hideRefreshing must be called back to stop the
        // refresh animation.
        smart_refresh_layout.setOnRefreshListener {
            mPresenter?.getMyAttentionList()
        }
        adapter?.let {
            it.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                    // The cast is nullable because getItem can return null for an out-of-range
                    // position. Null items are ignored.
                    val item = adapter.getItem(position) as BorrowSquareItem?
                    item?.let {
                        IouCodeNavigator.navigateToQJCodeDetail(this@MyAttentionListActivity, it.id)
                    }
                }
            })
        }

        bottom_bar.setOnTitleClickListener {
            val dialogBuilder = CommonDialog.CommonDialogBuilder(this)
            dialogBuilder.setTitle("清空所有关注")
            dialogBuilder.setMessageGravity(Gravity.CENTER)
            dialogBuilder.setPositiveButtonText("清空")
            dialogBuilder.setNegativeButton("再想想")
            dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    // Only the positive button clears the follows. The negative handler is left
                    // empty.
                    mPresenter?.clearAllAttention()
                }

                override fun onNegClick() {

                }
            })
            dialogBuilder.create().show()
        }

        mPresenter?.getMyAttentionList()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, and the presenter decides whether a reload is
        // needed.
        mPresenter?.refreshIfNeeded()
    }

    // true shows the loading animation in the loading view. false hides the whole loading view.
    override fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            loading_view.showDataLoading()
        } else {
            loading_view.visibility = View.GONE
        }
    }

    // true shows the empty-state view with its capacity message and hides the clear-all title.
    // false hides the loading view and brings the title back.
    override fun setLoading(requesting: Boolean) {
        if (requesting) {
            loading_view.showDataEmpty("收藏夹最多保存50个")
            bottom_bar.setTitleVisible(false)
        } else {
            loading_view.visibility = View.GONE
            bottom_bar.setTitleVisible(true)
        }
    }

    override fun showItems(items: List<BorrowSquareItem>?) {
        adapter?.setNewData(items)
    }

    /**
     * 请求失败，显示异常时的界面
     */
    override fun onRequestFailed() {
        // The failure view's retry repeats the same list request.
        loading_view.showDataFail("数据加载失败，请重试") {
            mPresenter?.getMyAttentionList()
        }
    }

    override fun showEmptyView() {
        // Passing null clears the adapter's data.
        adapter?.setNewData(null)
    }

    override fun hideRefreshing() {
        smart_refresh_layout.finishRefresh()
    }


}
