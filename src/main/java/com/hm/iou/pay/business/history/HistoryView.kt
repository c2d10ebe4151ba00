/*
 * Contract for time-card history: grouped sections on success, a message on failure.
 */
package com.hm.iou.pay.business.history

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.bean.TimeCardHistoryBean

/**
 * 次卡记录页面
 */
interface HistoryView : HMBaseView {

    fun showHistory(list: List<TimeCardHistoryBean>)

    fun showInitFail(msg: String?)
}
