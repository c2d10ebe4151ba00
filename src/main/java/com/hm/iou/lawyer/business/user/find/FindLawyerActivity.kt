/*
 * Lets a user find a lawyer either by a practice-years filter or by name, each in its own list
 * with its own adapter and loading view. The presenter drives both lists through the view
 * callbacks, and each callback carries isAgeTab to pick which list, adapter and loading view to
 * change. Filter tabs are built from a string array, and the first tab is selected on start. A
 * name search sets a new name query and loads its first page. Tapping any lawyer opens letter
 * creation with that lawyer's id and service charge.
 */
package com.hm.iou.lawyer.business.user.find

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.uikit.HMLoadingView
import com.hm.iou.uikit.HMTopBarView

/**
 * 找律师：按执业年限筛选，或按姓名搜索，两个列表各自分页
 */
internal class FindLawyerActivity : HMBaseActivity<FindLawyerPresenter>(), FindLawyerView, OnFilterSelectedListener {

    override val layoutId: Int = R.layout.lawyer_activity_find_lawyer

    /**
     * Separate adapters keep each list's items and load-more state apart.
     */
    private val ageAdapter by lazy { LawyerListAdapter(this) }
    private val nameAdapter by lazy { LawyerListAdapter(this) }

    override fun initPresenter(): FindLawyerPresenter = FindLawyerPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        view<HMTopBarView>(R.id.topBar).setTitle(getString(R.string.lawyer_find_lawyer))
        initList(R.id.rv_age_lawyer, ageAdapter) { mPresenter?.loadNextAgePage() }
        initList(R.id.rv_name_lawyer, nameAdapter) { mPresenter?.loadNextNamePage() }
        val filters = view<android.view.ViewGroup>(R.id.ll_age_filter)
        // The position in this array is the value passed as the age limit, so the array order must
        // match the presenter's age-limit types.
        resources.getStringArray(R.array.lawyer_service_period).forEachIndexed { index, text ->
            val tab = layoutInflater.inflate(R.layout.lawyer_view_item_filter, filters, false) as TextView
            tab.text = text
            tab.setOnClickListener { onFilterSelected(index, text) }
            filters.addView(tab)
        }
        view<View>(R.id.tv_search).setOnClickListener {
            val name = view<EditText>(R.id.et_lawyer_name).text.toString().trim()
            if (name.isEmpty()) {
                toastMessage(R.string.lawyer_input_lawyer_name)
                return@setOnClickListener
            }
            mPresenter?.searchByName(name)
            mPresenter?.loadNextNamePage()
        }
        // Starts on tab 0 so the age list loads right away; onFilterSelected does not use the
        // label argument.
        onFilterSelected(0, "")
    }

    private fun initList(id: Int, adapter: LawyerListAdapter, loadMore: () -> Unit) {
        val list = view<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        // Load-more on either list calls the lambda passed in, which asks the presenter for that
        // list's next page.
        adapter.setOnLoadMoreListener({ loadMore() }, list)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { LawerNavigator.openLetterDesc(this, it.getLawyerId(), it.getServiceCharge()) }
        }
    }

    /**
     * tabIndex 即执业年限类型，0 为不限
     */
    override fun onFilterSelected(tabIndex: Int, filterStr: String) {
        val filters = view<android.view.ViewGroup>(R.id.ll_age_filter)
        for (i in 0 until filters.childCount) {
            // Only the chosen tab is marked selected, and every other tab is cleared.
            filters.getChildAt(i).isSelected = i == tabIndex
        }
        mPresenter?.searchByAgeLimit(tabIndex)
        mPresenter?.loadNextAgePage()
    }

    /**
     * Throws if the id is missing from the layout, because of the non-null assertion.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private fun adapter(isAgeTab: Boolean) = if (isAgeTab) ageAdapter else nameAdapter

    private fun loadingView(isAgeTab: Boolean) =
            view<HMLoadingView>(if (isAgeTab) R.id.loading_age else R.id.loading_name)

    override fun showLoading(isAgeTab: Boolean) {
        loadingView(isAgeTab).visibility = View.VISIBLE
        loadingView(isAgeTab).showDataLoading()
    }

    override fun showErrorMessage(msg: String, isAgeTab: Boolean) {
        loadingView(isAgeTab).visibility = View.VISIBLE
        // Retry on the failure view requests the next page of the same list again.
        loadingView(isAgeTab).showDataFail(msg) {
            if (isAgeTab) mPresenter?.loadNextAgePage() else mPresenter?.loadNextNamePage()
        }
    }

    override fun showEmptyState(isAgeTab: Boolean) {
        loadingView(isAgeTab).visibility = View.VISIBLE
        loadingView(isAgeTab).showDataEmpty(getString(R.string.lawyer_no_lawyer))
    }

    /**
     * 切换到筛选列表或搜索列表，并清空该列表重新加载
     */
    override fun setAgeSearchMode(ageSearch: Boolean) {
        view<View>(R.id.fl_age_list).visibility = if (ageSearch) View.VISIBLE else View.GONE
        view<View>(R.id.fl_name_list).visibility = if (ageSearch) View.GONE else View.VISIBLE
        // Only the list being switched to is emptied; the hidden list keeps its items.
        adapter(ageSearch).setNewData(null)
    }

    override fun showNoMoreData(isAgeTab: Boolean) {
        adapter(isAgeTab).loadMoreEnd()
    }

    override fun showLoadMoreComplete(isAgeTab: Boolean) {
        adapter(isAgeTab).loadMoreComplete()
    }

    override fun setListVisibility(visibility: Int, isAgeTab: Boolean) {
        view<View>(if (isAgeTab) R.id.rv_age_lawyer else R.id.rv_name_lawyer).visibility = visibility
        // Hiding a list also marks any pending load-more on it as failed.
        if (visibility != View.VISIBLE) {
            adapter(isAgeTab).loadMoreFail()
        }
    }

    override fun appendLawyers(list: List<LawyerListItem>, isAgeTab: Boolean) {
        // Adds to the end; the list is cleared only in setAgeSearchMode.
        adapter(isAgeTab).addData(list)
    }

    /**
     * 数据已返回，收起加载中
     */
    override fun setRefreshing(isAgeTab: Boolean) {
        loadingView(isAgeTab).visibility = View.GONE
    }
}
