/*
 * Shows one VIP card package that arrives as JSON in an extra, and sends the user on to the
 * pay-type page to buy it. The page runs without a presenter. The bean parsed in initEventAndData
 * supplies the name, the yuan price and the description, and the buy button forwards them with
 * request code 100. When that page returns RESULT_OK, this page passes RESULT_OK back to its
 * caller and closes.
 */
package com.hm.iou.pay.elecvipcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.pay.R
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.router.Router
import java.text.DecimalFormat

/**
 * 电子收条会员卡套餐详情（路由 pay/elec_receive_vip_card_package_detail）：套餐由"package_info"以json传入，
 * 购买走选择支付方式页，支付成功以RESULT_OK关闭
 */
class ElecReceiveVipCardPackageDetailActivity : BaseActivity<BasePresenter<ElecReceiveVipCardPayView>>(), ElecReceiveVipCardPayView {

    private var mPackage: VipCardPackageBean? = null

    override fun getLayoutId(): Int = R.layout.pay_activity_elec_receive_vip_card_package_detail

    override fun initPresenter(): BasePresenter<ElecReceiveVipCardPayView>? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // A missing extra makes Gson return null, which leads to the empty state below.
        mPackage = Gson().fromJson(intent.getStringExtra("package_info"), VipCardPackageBean::class.java)
        val bean = mPackage
        if (bean == null) {
            showEmptyState()
            return
        }
        // The price is in fen and is formatted once, so the label and the forwarded extra match,
        // e.g. 19900 shows as ¥199.
        val price = DecimalFormat("###.##").format((bean.actualPrice ?: 0) / 100f)
        findViewById<TextView>(R.id.pay_tv_vip_package_name)!!.text = bean.content
        findViewById<TextView>(R.id.pay_tv_vip_package_price)!!.text = "¥$price"
        findViewById<TextView>(R.id.pay_tv_vip_package_desc)!!.text = bean.yuanPer
        findViewById<TextView>(R.id.pay_btn_vip_package_buy)!!.setOnClickListener {
            val request = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/select_pay_type")
            request.putExtra("time_card_name", bean.content)
            request.putExtra("time_card_pay_money", price)
            // The sign count is sent as text, and a missing value is sent as "0".
            request.putExtra("time_card_add_num", (bean.rechargeSign ?: 0).toString())
            request.putExtra("package_id", bean.packageId)
            request.navigate(this, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a canceled result, leaves this page open.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            showPaySuccess()
        }
    }

    override fun showPaySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showEmptyState() {
        toastMessage("套餐信息有误")
        finish()
    }
}
