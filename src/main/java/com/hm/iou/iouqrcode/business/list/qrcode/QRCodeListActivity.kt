/*
 * Shows the user's QR code records as a paged list with an empty state, pull-to-refresh and
 * load-more, and passes user actions to QRCodeListPresenterImpl, which answers through the
 * QRCodeListView callbacks below. initEventAndData wires every listener and then calls
 * mPresenter.init for the first page. onResume asks the presenter to reload only when its stale
 * flag is set. The adapter is the shared state: showList replaces its rows, appendList adds a
 * page, and removeItem and markItemCompleted edit single rows by code id.
 */
package com.hm.iou.iouqrcode.business.list.qrcode

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.QRCodeRecordBean
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordAdapter
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordItem
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.log.LogHelper
import com.hm.iou.scancode.QrCodeUtil
import com.hm.iou.sharedata.dict.OperateQRCodeEnum
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import kotlinx.android.synthetic.main.ioucode_activity_qrcode_list.*

class QRCodeListActivity : BaseActivity<QRCodeListPresenterImpl>(), QRCodeListView {

    // Holds all list rows. Every view callback here reads or edits it, so initEventAndData must
    // attach it to rv_qr_code before any data arrives.
    private val adapter = QRCodeRecordAdapter()

    // count is the server's historyTab value. Any value above 0, such as 3, shows the red dot,
    // while 0 or less hides it but keeps its space.
    override fun showHistoryDot(count: Int) {
        tv_history.run {
            setText("历史")
        }

        if (count > 0) {
            dt_message.visibility = View.VISIBLE
        } else {
            //占位
            dt_message.visibility = View.INVISIBLE
        }
    }

    // Single-button dialog used when the create check fails. message may be null when the server
    // sends no text.
    override fun showMessageDialog(message: String?) {
        CommonDialog.CommonDialogBuilder(mContext).run {
            setMessage(message)
            setPositiveButtonText("知道了")
            this
        }.create().show()
    }

    // Called after a save-to-history or remove-history operation succeeds, so the row disappears
    // without a reload.
    override fun removeItem(codeId: String) {
        adapter.removeItemByCodeId(codeId)
    }

    override fun hideLoadingView() {
        loadingView.stopLoadingAnim()
        loadingView.visibility = View.GONE
    }

    // The three load-more callbacks set the adapter's footer state. After End the adapter stops
    // asking for more pages until new data is set.
    override fun showLoadMoreEnd() {
        adapter.loadMoreEnd()
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreFail()
    }

    override fun showLoadMoreComplete() {
        adapter.loadMoreComplete()
    }

    // A null or empty page is skipped, so addData is never called with nothing to add.
    override fun appendList(list: List<QRCodeRecordItem>?) {
        if (list != null && !list.isEmpty()) {
            adapter.addData(list)
        }
    }

    // Listeners are attached before mPresenter.init, so the first result lands in an adapter
    // already bound to the RecyclerView.
    override fun initEventAndData(savedInstanceState: Bundle?) {
        tv_qrcode_right.setOnClickListener {
            IntentUtils.openUrl(mContext, QJCodeSquareHelper.getSquareUrl())
        }
        rll_qrcode_history.setOnClickListener {
            IouCodeNavigator.navigateToHistoryList(mContext)
        }

        bottomBarView.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                //新建二维码
                mPresenter.checkLivenessThenCreate()
            }
        })

        //空布局
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_qrcode_list, null, false)
        // The empty-state QR image is 96 dp, and multiplying by density gives pixels. For example,
        // 96 × 3.0 = 288 px on a density-3 screen.
        val size = 96
        val bitmap = QrCodeUtil.createQrCode(getString(R.string.string_qrcode_main_hint), (size * mContext.resources.displayMetrics.density).toInt(),
                (size * mContext.resources.displayMetrics.density).toInt(), null)
        (emptyView.findViewById<View>(R.id.iv_qrcode) as ImageView).setImageBitmap(bitmap)
        (emptyView.findViewById<View>(R.id.btn_newQRCode) as Button).setOnClickListener { mPresenter.checkLivenessThenCreate() }
        // The adapter shows this view whenever its data is empty, for example after showList with
        // a null or empty list.
        adapter.setEmptyView(emptyView)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // A row whose status is "发布中" gets the stop/share menu, and any other status gets
                // the republish/save-to-history menu. Rows with a null iQRCodeId ignore the tap.
                if (view.id == R.id.iv_history_menu) {//操作二维码
                    adapter.getItem(position)?.run {
                        iQRCodeId?.let {
                            LogHelper.logInfo("更多按钮被点击了..." + iQRCodeStatus)
                            if ("发布中" == iQRCodeStatus) {
                                showStopDialog(it, position)
                            } else {
                                showRepublishDialog(this as QRCodeRecordBean, position)
                            }
                        }
                    }
                } else if (view.id == R.id.tv_contract_list) {
                    // Opens the contracts received for this code, again only when the id is
                    // non-null.
                    adapter.getItem(position)?.run {
                        iQRCodeId?.let {
                            IouCodeNavigator.navigateToReceiveContractList(mContext, it)
                        }
                    }
                }
            }
        })

        adapter.setLoadMoreView(EmptyLoadMoreView())
        rv_qr_code.layoutManager = LinearLayoutManager(this)
        rv_qr_code.adapter = adapter

        refreshLayout_qrcode.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                //下拉刷新
                mPresenter.refreshList()
            }
        })

        // Passing rv_qr_code lets the adapter notice scrolling to the end and call loadNextPage.
        // The presenter then closes the request with one of the showLoadMore callbacks.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            //加载更多
            mPresenter.loadNextPage()
        }, rv_qr_code)

        mPresenter.init()
    }

    // After a successful stop, the row is relabelled "已完成" locally instead of reloading.
    // notifyDataSetChanged redraws every row because no position is known here.
    override fun markItemCompleted(codeId: String) {
        adapter.findItemByCodeId(codeId)?.apply {
            this.iQRCodeStatus = "已完成"
        }
        adapter.notifyDataSetChanged()
    }

    // Reloads only if the presenter received an update event while this screen was away.
    override fun onResume() {
        super.onResume()
        mPresenter?.refreshIfNeeded()
    }

    // Replaces all rows, and a null or empty list brings up the empty view.
    override fun showList(list: List<QRCodeRecordItem>?) {
        adapter.setNewData(list)
    }

    // Full-screen loading for init. It ends through hideLoadingView on success or showLoadError on
    // failure.
    override fun showLoadingView2() {
        loadingView.visibility = View.VISIBLE
        loadingView.startLoadingAnim()
    }

    override fun getLayoutId(): Int {
        return R.layout.ioucode_activity_qrcode_list
    }

    // The activity serves as both the Context and the view.
    override fun initPresenter(): QRCodeListPresenterImpl {
        return QRCodeListPresenterImpl(this, this)
    }

    /**
     * 停止发布
     */
    private fun showStopDialog(billId: String, position: Int) {
        // The click lambdas below capture this var, which is only assigned after they are created,
        // so they read it at click time.
        var contentDialog: ContentDialog? = null
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.ioucode_dialog_more_operate, null)
        contentView.findViewById<ImageView>(R.id.iv_more_operate1)!!.setImageResource(R.drawable.ic_other_bill_pause)
        contentView.findViewById<TextView>(R.id.tv_action_01)!!.setText("停止发布")
        // The menu closes first and then a confirmation opens. "确定" is wired as the negative
        // button, so onNegClick is the path that calls operateQRCode with Stop, and "取消" does
        // nothing.
        contentView.findViewById<LinearLayout>(R.id.ll_more_operate1)!!.setOnClickListener {
            if (null != contentDialog) {
                contentDialog!!.dismiss()
            }
            CommonDialog.CommonDialogBuilder(mContext).run {
                setMessage("是否停止发布该条出借信息")
                // 17 is Gravity.CENTER, meaning CENTER_VERTICAL (16) combined with
                // CENTER_HORIZONTAL (1).
                setMessageGravity(17)
                setNegativeButton("确定")
                setPositiveButtonText("取消")
                setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onNegClick() {
                        //停止发布
                        mPresenter.operateQRCode(billId, OperateQRCodeEnum.Stop)
                    }

                    override fun onPosClick() {

                    }

                })
                this
            }.create().show()
        }

        contentView.findViewById<ImageView>(R.id.iv_more_operate2)!!.setImageResource(R.drawable.ic_other_bill_share)
        contentView.findViewById<TextView>(R.id.tv_action_02)!!.setText("分享")
        // Share opens the code's detail screen and then closes the menu.
        contentView.findViewById<LinearLayout>(R.id.ll_more_operate2)!!.setOnClickListener {
            IouCodeNavigator.navigateToQRCodeDetail(mContext, billId)
            if (null != contentDialog) {
                contentDialog!!.dismiss()
            }
        }

        contentDialog = ContentDialog.Builder(mContext).run {
            setContentView2(contentView)
            this
        }.create()

        if (null != contentDialog) {
            contentDialog!!.show()
        }
    }

    // The loading view doubles as the error panel. Its retry runs mPresenter.init, which restarts
    // from page 1.
    override fun showLoadError(message: String?) {
        loadingView.visibility = View.VISIBLE
        loadingView.showDataFail(message, View.OnClickListener { mPresenter.init() })
    }

    // Ends the pull-to-refresh spinner, on success and on failure alike.
    override fun finishRefresh() {
        refreshLayout_qrcode.finishRefresh()
    }

    /**
     * 再次发布
     */

    private fun showRepublishDialog(bean: QRCodeRecordBean, position: Int) {
        // Same dialog pattern as showStopDialog, with republish and save-to-history actions.
        var contentDialog: ContentDialog? = null
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.ioucode_dialog_more_operate, null)
        contentView.findViewById<ImageView>(R.id.iv_more_operate1)!!.setImageResource(R.drawable.ic_other_bill_republish)
        contentView.findViewById<TextView>(R.id.tv_action_01)!!.setText("再次发布")
        // Republish opens the create screen with this record as its input.
        contentView.findViewById<LinearLayout>(R.id.ll_more_operate1)!!.setOnClickListener {
            //再次发布
            IouCodeNavigator.navigateToCreateQRCode(mContext, bean)
            if (null != contentDialog) {
                contentDialog!!.dismiss()
            }
        }

        contentView.findViewById<ImageView>(R.id.iv_more_operate2)!!.setImageResource(R.drawable.ic_other_bill_history)
        contentView.findViewById<TextView>(R.id.tv_action_02)!!.setText("存为历史")
        // A missing id is sent as an empty string. On success the presenter removes the row and
        // posts an event so the history dot is recounted.
        contentView.findViewById<LinearLayout>(R.id.ll_more_operate2)!!.setOnClickListener {
            //存为历史
            mPresenter.operateQRCode(bean.iQRCodeId ?: "", OperateQRCodeEnum.SaveHistory)
            if (null != contentDialog) {
                contentDialog!!.dismiss()
            }
        }

        contentDialog = ContentDialog.Builder(mContext).run {
            setContentView2(contentView)
            this
        }.create()

        if (null != contentDialog) {
            contentDialog!!.show()
        }
    }

}
