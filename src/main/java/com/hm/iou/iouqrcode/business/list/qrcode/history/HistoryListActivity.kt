/*
 * Shows the paged history list of QR code records and sends every user action to
 * HistoryListPresenter, which calls back through HistoryListView. initEventAndData wires the
 * bottom bar, the record adapter with its empty and load-more views, pull-to-refresh and paging,
 * then starts the first load with init(). Row taps open either a two-action dialog (publish again,
 * or remove from history) or the received-contract list. onResume lets the presenter reload the
 * list if an update event arrived in the meantime.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.history

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.BaseActivity
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.QRCodeRecordBean
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordAdapter
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordItem
import com.hm.iou.iouqrcode.event.QJCodeEventUtil
import com.hm.iou.sharedata.dict.OperateQRCodeEnum
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMLoadingView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class HistoryListActivity : BaseActivity<HistoryListPresenter>(),
    HistoryListView {

    /**
     * One adapter for the whole life of the screen: showList replaces its data, appendList adds
     * pages, and removeItem and markItemCompleted change rows in place by position.
     */
    private val mAdapter = QRCodeRecordAdapter()
    override fun removeItem(position: Int) {
        mAdapter.remove(position)
    }

    override fun showMessageDialog(message: String?) {

        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setMessage(message)
        builder.setPositiveButtonText("知道了")
        val dialog = builder.create()
        dialog.show()
    }

    override fun markItemCompleted(position: Int) {
        val item = mAdapter.getItem(position)
        // This works because iQRCodeStatus is a var on the item. The status text is rewritten in
        // memory and the whole list is redrawn, with no refetch.
        item?.iQRCodeStatus = "已完成"
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_iouqrcode_list_history
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The bottom bar title starts the create flow, which first asks the server whether a new
        // code may be created.
        findViewById<HMBottomBarView>(R.id.bottomNav)!!.setOnTitleClickListener { mPresenter.checkLivenessAndCreate() }

        // The empty view is a loading view held in its empty-data state with an empty message, and
        // the adapter shows it when it has no rows.
        val view = HMLoadingView(mContext)
        view.showDataEmpty("")
        mAdapter.setLoadMoreView(EmptyLoadMoreView())
        mAdapter.setEmptyView(view)
        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_history_menu -> {
                        //显示菜单
                        val item = mAdapter?.getItem(position)
                        // Rows without a code id get no menu, because the remove action has to
                        // send that id.
                        if (item != null && item.iQRCodeId != null) {
                            showItemMenu(item as QRCodeRecordBean, position)
                        }
                    }
                    R.id.tv_contract_list -> {
                        //跳转到借据列表
                        val item = mAdapter.getItem(position)
                        val id: String? = item?.iQRCodeId
                        if (id != null) {
                            // An event is posted on the bus before opening the received-contract
                            // list for this code id. Rows without an id do nothing.
                            EventBus.getDefault().post(QJCodeEventUtil())
                            IouCodeNavigator.navigateToReceiveContractList(mContext, id)
                        }
                    }

                }
            }

        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_qr_code)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // Pull-to-refresh reloads page 1 without the full-screen loading view. The adapter
        // triggers loadMore as the recycler view nears its end.
        refreshLayout.setOnRefreshListener { mPresenter.refresh() }

        mAdapter.setOnLoadMoreListener({ mPresenter.loadMore() }, recyclerView)

        // Called last, so the adapter is already attached when the first page arrives.
        mPresenter.init()
    }

    /**
     * 选项菜单
     */
    private fun showItemMenu(bean: QRCodeRecordBean, position: Int) {
        // Declared before the views so the click handlers can dismiss a dialog that is only
        // created at the end of this method.
        var dialog: ContentDialog? = null

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.view_iouqrcode_item_history, null)
        view.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.mipmap.cl_iouqrcode_refresh)
        view.findViewById<TextView>(R.id.tv_action_01)!!.text = "再次发布"
        view.findViewById<LinearLayout>(R.id.ll_inner)!!.setOnClickListener {
            IouCodeNavigator.navigateToCreateQRCode(mContext, bean)
            dialog?.dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_icon_right)!!.setImageResource(R.mipmap.cl_iouqrcode_stop)
        view.findViewById<TextView>(R.id.tv_action_02)!!.text = "移出历史"
        // Removal goes through the presenter, and the row is dropped only after the server
        // confirms. The dialog closes at once either way.
        view.findViewById<LinearLayout>(R.id.ll_inner_right)!!.setOnClickListener {
            if (bean.iQRCodeId != null){
                mPresenter.operateRecord(bean.iQRCodeId!!, position, OperateQRCodeEnum.RemoveHistory)
            }
            dialog?.dismiss()
        }

        val builder =
            ContentDialog.Builder(mContext)
        builder.setContentView2(view)
        dialog = builder.create()
        dialog?.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only if the presenter received an update event since its last successful full
        // load.
        mPresenter?.refreshOnResume()
    }

    override fun initPresenter(): HistoryListPresenter {
        return HistoryListPresenter(this, this)
    }

    override fun showList(list: List<QRCodeRecordItem>?) {
        // Takes page 1 from both init and refresh and replaces every row.
        mAdapter.setNewData(list)
    }

    override fun appendList(list: List<QRCodeRecordItem>?) {
        // Null or empty pages are ignored here; the presenter decides separately whether paging
        // has ended.
        if (list != null && !list.isEmpty()) {
            mAdapter.addData(list)
        }
    }


    override fun showError(message: String?) {
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.VISIBLE
        // Retry runs init again, which shows the loading state and fetches page 1 again.
        findViewById<HMLoadingView>(R.id.loadingView)!!.showDataFail(message, View.OnClickListener { mPresenter.init() })
    }

    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
    }


    override fun onLoadMoreComplete() {
        mAdapter.loadMoreComplete()
    }

    override fun onLoadMoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onLoadMoreEnd() {
        mAdapter.loadMoreEnd()
    }

    override fun showLoading() {
        // showLoading and showError share this one loading view, and each makes it visible before
        // setting its state.
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.VISIBLE
        findViewById<HMLoadingView>(R.id.loadingView)!!.showDataLoading()
    }

    override fun hideLoading() {
        findViewById<HMLoadingView>(R.id.loadingView)!!.stopLoadingAnim()
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.GONE

    }


}
