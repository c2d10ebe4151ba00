/*
 * Shows a paged list of contracts received through one QR code. The QR code id comes from a
 * preference-backed property, restored from the saved bundle on recreation. The screen wires the
 * adapter, pull-to-refresh and load-more to the presenter's loadByQrCodeId, refresh and loadMore,
 * and then starts the first load. The presenter answers through the view methods below, which
 * replace or append list data, switch the loading view between its loading, empty and error
 * states, and end refresh or load-more. onResume asks the presenter to reload, which happens only
 * if it flagged a pending update.
 */
package com.hm.iou.iouqrcode.business.list.contract

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.list.qrcode.QRCodeListAdapter
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.HMLoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ReceiveContractListActivity : BaseActivity<ReceiveContractListPresenter>(), ReceiveContractView {

    /**
     * The same key is used for the preference and for the saved-state bundle, so both sources
     * agree on one id.
     */
    private var mQRCodeId: String? by PreferenceDelegate("qr_code_id", "")

    private var adapter: QRCodeListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.qr_activity_receive_contract_list
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mQRCodeId = it.get("qr_code_id") as? String
        }
        this.adapter = QRCodeListAdapter(mContext)
        adapter?.setLoadMoreView(EmptyLoadMoreView())
        // A child click opens the IOU detail route with the row's IOU id; the nullable cast lets a
        // missing item do nothing.
        adapter?.setOnItemChildClickListener { _, _, position ->
            val item = this.adapter?.getItem(position) as ContractItem?
            item?.let {
                Router.getInstance()
                        .resolve("hmiou://m.app.example/iou/elec_borrow_detail_v2")
                        .putExtra("iou_id", it.getIouId())
                        .navigate(mContext)
            }
        }
        findViewById<RecyclerView>(R.id.rv_receive_contract)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_receive_contract)!!.adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout_lend_list)!!.setOnRefreshListener {
            mPresenter.refresh()
        }
        // Passing the RecyclerView ties load-more to scrolling this list; each trigger asks the
        // presenter for the next page.
        adapter?.setOnLoadMoreListener({ mPresenter.loadMore() }, findViewById<RecyclerView>(R.id.rv_receive_contract))
        // A null id is passed as an empty string so the presenter's non-null parameter is
        // satisfied.
        mPresenter.loadByQrCodeId(mQRCodeId ?: "")
    }

    override fun onResume() {
        super.onResume()
        // The reload happens only when the presenter's update flag is set, so a plain return to
        // this screen keeps the current list.
        mPresenter?.refreshIfNeeded()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            BundleHelper.put(outState, "qr_code_id", mQRCodeId)
        }
    }

    override fun initPresenter(): ReceiveContractListPresenter {
        return ReceiveContractListPresenter(this, this)
    }

    override fun showList(list: List<ContractItem>?) {
        adapter?.setNewData(list)
    }

    override fun appendList(list: List<ContractItem>?) {
        // A null or empty page leaves the adapter untouched.
        if (list?.isNotEmpty() == true) {
            adapter?.addData(list)
        }
    }

    override fun showErrorLoading(msg: String?) {
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.VISIBLE
        // Retry restarts from page 1 with the same QR code id.
        findViewById<HMLoadingView>(R.id.loadingView)!!.showDataFail(msg, View.OnClickListener { mPresenter.loadByQrCodeId(mQRCodeId ?: "") })
    }

    override fun showLoadingEmpty() {
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.VISIBLE
        findViewById<HMLoadingView>(R.id.loadingView)!!.showDataEmpty("")
    }

    override fun showLoading() {
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.VISIBLE
        findViewById<HMLoadingView>(R.id.loadingView)!!.startLoadingAnim()
    }

    override fun hideLoading() {
        findViewById<HMLoadingView>(R.id.loadingView)!!.stopLoadingAnim()
        findViewById<HMLoadingView>(R.id.loadingView)!!.visibility = View.GONE
    }

    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout_lend_list)!!.finishRefresh()
    }

    override fun showLoadMoreComplete() {
        adapter?.loadMoreComplete()
    }

    override fun showLoadMoreEnd() {
        adapter?.loadMoreEnd()
    }

    override fun showLoadMoreFail() {
        adapter?.loadMoreFail()
    }
}
