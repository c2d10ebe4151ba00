/*
 * Payment screen callbacks for a success state and an empty state.
 */
package com.hm.iou.pay.elecvipcard

import com.hm.iou.base.mvp.HMBaseView

interface ElecReceiveVipCardPayView : HMBaseView {

    fun showPaySuccess()

    fun showEmptyState()

}
