/*
 * Screen contract for the lawyer's letter order detail: the page loading state and the loaded
 * order.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.bean.res.LawyerLetterDetailBean

/**
 * 律师函订单详情
 */
interface OrderDetailView : HMBaseView {
    fun setLoading(loading: Boolean)
    fun showDetail(detail: LawyerLetterDetailBean)
}
