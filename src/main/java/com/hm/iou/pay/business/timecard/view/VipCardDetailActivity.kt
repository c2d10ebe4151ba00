/*
 * Shows one VIP card and its usage records. The presenter's checkVipCardStatus call, made once the
 * view is set up, drives the page. The presenter answers through showVipCardInfo for the card face
 * and dates, through showVipCardList for the records, and through the loading and error callbacks.
 * Every view is looked up with a non-null assertion, so the layout must contain each id used here.
 */
package com.hm.iou.pay.business.timecard.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.R
import com.hm.iou.pay.bank.VipCardStyles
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
        // Kept as a field because each record update reuses it, and it must be set before
        // checkVipCardStatus can deliver a list.
        mTvRecords = findViewById(R.id.tv_vip_card_records)!!
        mPresenter.checkVipCardStatus()
    }

    override fun showVipCardInfo(bean: ElecReceiveVipCardInfo) {
        // 与充值页头部的卡片相同：名称、使用次数、使用期限
        findViewById<View>(R.id.ll_vip_card)!!.setBackgroundResource(VipCardStyles.getBackgroundRes(bean.content))
        findViewById<TextView>(R.id.tv_package_name)!!.text = bean.content
        // For example, usedCount 3 and allCount 10 give "使用记录（3/10）".
        findViewById<TextView>(R.id.tv_use_record)!!.text = "使用记录（%d/%d）".format(bean.usedCount, bean.allCount)
        // Dashes in each date become dots and only the first ten characters are kept, so a value
        // shaped like yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd; a null date prints as "null".
        findViewById<TextView>(R.id.tv_date)!!.text = "使用期限：%s - %s（%d天）".format(
                bean.beginTime?.replace("-", ".")?.take(10), bean.endTime?.replace("-", ".")?.take(10), bean.outOfDay)
    }

    override fun showError(msg: String) {
        hideLoading()
        toastErrorMessage(msg)
    }

    override fun showVipCardList(list: List<ElecReceiveVipCardConsumerBean>) {
        // Each record becomes one line holding the order, content and consume date separated by
        // spaces, with null fields printed as nothing; an empty list clears the text.
        mTvRecords.text = list.joinToString("\n") { "${it.order ?: ""} ${it.content ?: ""} ${it.consumeDate ?: ""}" }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loading_init_view)!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loading_init_view)!!.visibility = View.GONE
    }
}
