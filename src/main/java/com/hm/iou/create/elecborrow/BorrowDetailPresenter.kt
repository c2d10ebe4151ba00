/*
 * Defines the presenter side of the borrow detail screen. It has calls to refresh the view and to
 * reload or update from cache, plus one update call per borrowing term, each taking a nullable
 * value.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.sharedata.dict.ReturnWayEnumV2

/**
 * 描述	   借款详情页presenter
 *
 */

interface BorrowDetailPresenter : BaseMarker {

    fun refreshView()

    fun reloadFromCache()

    fun updateDataFromCache()

    fun updateLoanerInfo(name: String?, cardId: String?, mobile: String?)

    fun updateAmount(amount: Int?)

    fun updateInterest(interest: Int?)

    fun updateScheduleReturnDate(scheduleReturnDate: String?)

    fun updateOverdueInterestType(interest: Int?)

    fun updateReturnMode(returnWay: ReturnWayEnumV2?)

    fun updateTodo(todo: String?)

    fun updateTransDeadLine(deadLine: String?)

    fun updateAppendTreaty(treaty: String?)
}
