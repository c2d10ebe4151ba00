/*
 * Receives list updates from the presenter; the Boolean on each call except setAgeSearchMode picks
 * the age tab when true and the name tab when false.
 */
package com.hm.iou.lawyer.business.user.find

import com.hm.iou.base.mvp.HMBaseView

interface FindLawyerView : HMBaseView {

    fun showLoading(isAgeTab: Boolean)

    fun showErrorMessage(msg: String, isAgeTab: Boolean)

    fun showEmptyState(isAgeTab: Boolean)

    fun setAgeSearchMode(ageSearch: Boolean)

    fun showNoMoreData(isAgeTab: Boolean)

    fun showLoadMoreComplete(isAgeTab: Boolean)

    fun setListVisibility(visibility: Int, isAgeTab: Boolean)

    fun appendLawyers(list: List<LawyerListItem>, isAgeTab: Boolean)

    /**
     * The presenter calls this after each successful page, before it appends the items.
     */
    fun setRefreshing(isAgeTab: Boolean)

}
