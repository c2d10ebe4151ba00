package com.hm.iou.lawyer.business.lawyer.workbench.order

import android.os.Bundle
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView

/**
 * 律师函订单详情
 */
class OrderDetailActivity : HMBaseActivity<HMBasePresenter<HMBaseView>>() {

    override val layoutId = 0

    override fun initPresenter(): HMBasePresenter<HMBaseView>? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
    }
}
