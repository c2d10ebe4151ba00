package com.hm.iou.pay.business.timecard.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.R
import com.hm.iou.pay.bean.ElecReceiveVipCardInfo
import com.hm.iou.pay.elecvipcard.ElecReceiveVipCardView
import com.hm.iou.pay.elecvipcard.presenter.ElecReceiveVipCardPresenterImpl

/**
 * 会员卡详情：卡信息及使用记录
 */
class VipCardDetailActivity : BaseActivity<ElecReceiveVipCardPresenterImpl>(), ElecReceiveVipCardView {

    private lateinit var mTvRecords: TextView

    override fun getLayoutId(): Int = R.layout.pay_activity_vip_card_detail

    override fun initPresenter(): ElecReceiveVipCardPresenterImpl = ElecReceiveVipCardPresenterImpl(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        mTvRecords = findViewById(R.id.tv_vip_card_records)!!
        mPresenter.checkVipCardStatus()
    }

    override fun showVipCardInfo(bean: ElecReceiveVipCardInfo) {
    }

    override fun showError(msg: String) {
        hideLoading()
        toastErrorMessage(msg)
    }

    override fun showVipCardList(list: List<ElecReceiveVipCardConsumerBean>) {
        mTvRecords.text = list.joinToString("\n") { "${it.order ?: ""} ${it.content ?: ""} ${it.consumeDate ?: ""}" }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loading_init_view)!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loading_init_view)!!.visibility = View.GONE
    }
}
