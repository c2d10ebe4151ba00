/*
 * Runs two independent paged lawyer searches, one filtered by an age limit and one by name, and
 * each keeps its own page counter and its own list of items received so far. A search call stores
 * the filter, resets that search's state and switches the view's mode, and the matching loadNext
 * call must follow to fetch page 1 and then each later page of 10. Each page's beans become
 * LawyerListItem objects, which are appended to the view, and the view then shows the empty,
 * finished or load-more state. Every Boolean passed to the view means the age tab when true and
 * the name tab when false.
 */
package com.hm.iou.lawyer.business.user.find

import android.content.Context
import android.view.View

import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.LawyerItemBean
import com.hm.iou.lawyer.bean.res.LawyerListResBean

import kotlinx.coroutines.launch

internal class FindLawyerPresenter(context: Context, view: FindLawyerView) : HMBasePresenter<FindLawyerView>(context, view), FindLawyerPresenterContract {

    /**
     * Next page to request for the age search, counted from 1.
     */
    private var agePage = 1
    private var namePage = 1
    /**
     * Items gathered across all age pages, used only to detect the empty state; the view receives
     * each new page on its own.
     */
    private val ageLawyers = ArrayList<LawyerListItem>()
    private val nameLawyers = ArrayList<LawyerListItem>()
    private var ageLimit = 0
    private var lawyerName = ""

    /**
     * Only resets state and mode; nothing is fetched until loadNextAgePage is called.
     */
    fun searchByAgeLimit(ageLimit: Int) {
        this.ageLimit = ageLimit
        ageLawyers.clear()
        agePage = 1
        mView.setAgeSearchMode(true)
    }

    fun searchByName(name: String) {
        this.lawyerName = name
        nameLawyers.clear()
        namePage = 1
        mView.setAgeSearchMode(false)
    }

    fun loadNextAgePage() {
        launch {
            // The full loading indicator appears only for the first page.
            if (agePage == 1) {
                mView.showLoading(true)
            }
            try {
                // The page size 10 must match the size check below; no name filter is sent for the
                // age search.
                val response = LawyerApi.searchLawyers(agePage, 10, ageLimit, null)
                val resBean: LawyerListResBean? = handleResponse(response)
                val list = ArrayList<LawyerListItem>()
                resBean?.list?.forEach {
                    list.add(createLawyerItem(it))
                }
                mView.setRefreshing(true)
                mView.setListVisibility(View.VISIBLE, true)
                ageLawyers.addAll(list)
                mView.appendLawyers(list, true)
                // Example: a first page of 0 items shows the empty state, 7 items shows no more
                // data, and 10 items allows another load; a later empty page shows no more data
                // because earlier items exist.
                if (ageLawyers.isEmpty()) {
                    mView.showEmptyState(true)
                } else if (list.size < 10) {
                    mView.showNoMoreData(true)
                } else {
                    mView.showLoadMoreComplete(true)
                }

                // The counter advances only on success, so after a failure the same page is
                // requested again.
                agePage++
            } catch (e: java.lang.Exception) {
                // On failure the list is hidden and a fixed error message is shown on the age tab.
                handleException(e, false, false)
                mView.setListVisibility(View.GONE, true)
                mView.showErrorMessage("数据加载失败，请重试", true)
            }
        }
    }

    fun loadNextNamePage() {
        launch {
            if (namePage == 1) {
                mView.showLoading(false)
            }
            try {
                // An age limit of 0 is sent with the stored name.
                val response = LawyerApi.searchLawyers(namePage, 10, 0, lawyerName)
                val resBean: LawyerListResBean? = handleResponse(response)
                val list = ArrayList<LawyerListItem>()
                resBean?.list?.forEach {
                    list.add(createLawyerItem(it))
                }
                mView.setRefreshing(false)
                mView.setListVisibility(View.VISIBLE, false)
                nameLawyers.addAll(list)
                mView.appendLawyers(list, false)
                if (nameLawyers.isEmpty()) {
                    mView.showEmptyState(false)
                } else if (list.size < 10) {
                    mView.showNoMoreData(false)
                } else {
                    mView.showLoadMoreComplete(false)
                }

                namePage++
            } catch (e: java.lang.Exception) {
                handleException(e, false, false)
                mView.setListVisibility(View.GONE, false)
                mView.showErrorMessage("数据加载失败，请重试", false)
            }
        }
    }

    /**
     * The wrapper reads the bean on every call; it adds fixed text around the practice years and
     * after the name, and it turns the service charge into a String.
     */
    private fun createLawyerItem(bean: LawyerItemBean): LawyerListItem {
        return object : LawyerListItem {
            override fun getLocation(): String {
                return bean.location
            }

            override fun getServiceCharge(): String {
                return bean.serviceCharge.toString()
            }

            override fun getLawFirm(): String {
                return bean.lawFirm
            }

            override fun getLawyerId(): String {
                return bean.lawyerId
            }

            override fun getPracticeYears(): String {
                return "执业" + bean.holdingYearCount + "年"
            }

            override fun getAvatar(): String {
                return bean.image
            }

            override fun getName(): String {
                return bean.authName + "律师"
            }

        }
    }
}
