/*
 * Screen that lists saved contact history and lets the user pick or delete an entry; it slides in
 * from the bottom and slides out on finish. On start it begins the loading animation and asks the
 * presenter to load, and the presenter answers through the view callbacks: loading, the list, an
 * empty placeholder, or an error with retry. Tapping the sort row flips between two orderings that
 * the presenter already holds, without reloading. Picking a row returns name and idcard extras
 * with RESULT_OK, while delete sends the history id and the current sort mode so the refreshed
 * list keeps the same order.
 */
package com.hm.iou.create.business.comm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.R
import com.hm.iou.create.bean.ContractsHistoryItemBean
import com.hm.iou.uikit.HMLoadingView

class SelectContactsHistoryActivity : BaseActivity<SelectContactsPresenter>(), SelectContactsView {

    /**
     * False shows the list in the order it was loaded and true shows the pinyin-sorted copy;
     * deletes pass it on so the refreshed list matches.
     */
    private var isSortByName = false

    private val historyAdapter = ContactsHistoryAdapter()

    override fun getLayoutId(): Int {
        return R.layout.create_activity_select_contacts_history_list
    }

    /**
     * Every finish, including after a row is picked, plays the slide-out-bottom exit that pairs
     * with the slide-in started in initEventAndData.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.create_slide_out_bottom)
    }

    /**
     * Returns the picked contact under the keys name and idcard; either value may be null if the
     * item lacks it.
     */
    private fun setResultAndExit(name: String?, idCard: String?) {
        val intent = Intent()
        intent.putExtra("name", name)
        intent.putExtra("idcard", idCard)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initEventAndData(bundle: Bundle?) {
        overridePendingTransition(R.anim.create_slide_in_bottom, 0)
        // The label shows the mode now in effect, and the presenter then pushes the list it
        // already holds for that mode, so no request is made.
        findViewById<LinearLayout>(R.id.ll_sort)!!.setOnClickListener {
            isSortByName = !isSortByName
            if (isSortByName) {
                findViewById<TextView>(R.id.tv_sort)!!.text = "按【字母】排序"
            } else {
                findViewById<TextView>(R.id.tv_sort)!!.text = "按【收录】排序"
            }
            mPresenter.showContractList(isSortByName)
        }
        findViewById<View>(R.id.iv_return)!!.setOnClickListener { finish() }
        // Clicks arrive only from the two child views registered in the adapter's convert; getItem
        // can return null for a stale position, so both branches check it.
        historyAdapter.setOnItemChildClickListener { _, view, i ->
            val item = historyAdapter.getItem(i)
            if (view.id == R.id.ll_item_container) {
                if (null != item) {
                    setResultAndExit(item.name, item.idCardNum)
                }
            } else if (view.id == R.id.iv_item_delete) {
                if (null != item) {
                    // A null historyId is sent as an empty string rather than skipped.
                    mPresenter.deleteContract(item.historyId ?: "", isSortByName)
                }

            }
        }
        findViewById<RecyclerView>(R.id.rv_history)!!.run {
            layoutManager = LinearLayoutManager(this@SelectContactsHistoryActivity)
            adapter = historyAdapter
        }
        // Started before the request so the placeholder is already animating before the presenter
        // calls showLoading.
        findViewById<HMLoadingView>(R.id.loading_view)!!.startLoadingAnim()
        mPresenter.loadContracts()
    }

    override fun showLoading() {
        findViewById<HMLoadingView>(R.id.loading_view)!!.visibility = View.VISIBLE
        findViewById<HMLoadingView>(R.id.loading_view)!!.startLoadingAnim()
    }

    override fun dismissLoading() {
        findViewById<HMLoadingView>(R.id.loading_view)!!.stopLoadingAnim()
        findViewById<HMLoadingView>(R.id.loading_view)!!.visibility = View.INVISIBLE
    }

    override fun showEmpty() {
        findViewById<HMLoadingView>(R.id.loading_view)!!.visibility = View.VISIBLE
        // The loading view doubles as the empty placeholder; the presenter still calls
        // showContracts afterwards, so the adapter is reset to the empty list.
        findViewById<HMLoadingView>(R.id.loading_view)!!.showDataEmpty("合同保存到草稿或者提交签署后，\n系统会自动提取关联用户的信息，\n方便下次调取。")
    }

    override fun initPresenter(): SelectContactsPresenter {
        return SelectContactsPresenter(this, this)
    }

    override fun showError(msg: String) {
        findViewById<HMLoadingView>(R.id.loading_view)!!.visibility = View.VISIBLE
        // Retry reruns the full loadContracts, which refills both lists held by the presenter.
        findViewById<HMLoadingView>(R.id.loading_view)!!.showDataFail(msg) {
            mPresenter.loadContracts()
        }
    }

    override fun showContracts(list: ArrayList<ContractsHistoryItemBean>) {
        historyAdapter.setNewData(list)
    }

    /**
     * Binds each history item to a row and registers the row container and the delete icon as
     * child click targets for the listener set in initEventAndData.
     */
    class ContactsHistoryAdapter : BaseQuickAdapter<ContractsHistoryItemBean, BaseViewHolder>(R.layout.create_item_history) {

        override fun convert(helper: BaseViewHolder, item: ContractsHistoryItemBean) {
            helper.setText(R.id.tv_item_name, item.name)
            // The stored value is shown unchanged after a fixed *** prefix; nothing is masked
            // here.
            helper.setText(R.id.tv_item_idcard, "***" + item.idCardNum)
            // real is nullable, so only true picks the verified icon and both null and false get
            // the other one.
            if (item.real == true) {
                helper.setImageResource(R.id.iv_item_real, R.drawable.create_ic_renzheng)
            } else {
                helper.setImageResource(R.id.iv_item_real, R.drawable.create_ic_weirenzheng)
            }
            helper.addOnClickListener(R.id.ll_item_container)
            helper.addOnClickListener(R.id.iv_item_delete)
        }

    }

    companion object
}
