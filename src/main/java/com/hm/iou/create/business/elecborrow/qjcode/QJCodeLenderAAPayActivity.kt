/*
 * Passes AA payment info for a QJ code on to a routed confirm-pay page and closes itself once that
 * page reports success. Tapping the bottom bar title opens the page as a normal user, and
 * long-pressing it opens the page as an inner user. The pay info sits in a delegated property. It
 * is written to the saved-state bundle under "pay_info" and read back from there when the activity
 * is recreated. The page opens the success page and finishes when a result comes back with request
 * code 100 and RESULT_OK. It also finishes when a "borrow_square_close_page" event arrives on the
 * EventBus.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.create.bean.QJCodeLenderAAPayInfoBean
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建欠条码AA付款界面
 */
class QJCodeLenderAAPayActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Read and written only through getPayInfo and setPayInfo. It defaults to null, so every pay
     * extra sent to the confirm page is null until a value is set.
     */
    private var mPayInfo by PreferenceDelegate<QJCodeLenderAAPayInfoBean?>("pay_info", null)

    override fun getLayoutId(): Int {
        return R.layout.activity_qjcode_lender_aa_pay
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        // Registered at setup so that the close event can reach this page; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)

        // Pay info is only set here when state is restored. A stored value that is not a
        // QJCodeLenderAAPayInfoBean becomes null through the safe cast.
        savedInstanceState?.let {
            val payInfo = it.get("pay_info")
            setPayInfo(payInfo as? QJCodeLenderAAPayInfoBean)
        }

        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                openConfirmPayPage(false)
            }
        })

        // 长按标题以内部用户身份进入确认支付页
        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleLongClickListener(object : HMBottomBarView.OnTitleLongClickListener {
            override fun onTitleLongClick(): Boolean {
                openConfirmPayPage(true)
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code passed to navigate in openConfirmPayPage, so only that page's
        // successful result reaches this branch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LogHelper.logInfo("创建成功")
            startActivity(Intent(mContext, QJCodeLenderConfirmSuccessActivity::class.java))
            finish()
        }
    }

    private fun openConfirmPayPage(isInnerUser: Boolean) {
        val request = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/qjcode_lender_confirm_pay")
        request.putExtra("package_title", getPayInfo()?.packageTitle)
        request.putExtra("package_money", getPayInfo()?.packageMoney)
        request.putExtra("package_content", getPayInfo()?.packageContent)
        request.putExtra("loaner_email", getPayInfo()?.loanerEmail)
        request.putExtra("loaner_account", getPayInfo()?.loanerAccount)
        // Because of the string template, a null remit way is sent as the text "null" rather than
        // as a missing value.
        request.putExtra("loaner_remit_way", "${getPayInfo()?.loanerRemitWay}")
        request.putExtra("seal_id", getPayInfo()?.sealId)
        request.putExtra("square_apply_id", getPayInfo()?.squareApplyId)
        request.putExtra("trans_dead_line", getPayInfo()?.transDeadLine)
        request.putExtra("trans_pswd", getPayInfo()?.transPswd)
        // "1" marks the long-press path, and a normal tap sends an empty string.
        request.putExtra("inner_user", if (isInnerUser) "1" else "")
        request.navigate(mContext, 100)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: BorrowSquareEvent) {
        // The confirm success page posts this value when it starts, so this page finishes
        // underneath it.
        if ("borrow_square_close_page" == event.data) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.apply {
            BundleHelper.put(this, "pay_info", getPayInfo())
        }
    }

    private fun setPayInfo(payInfo: QJCodeLenderAAPayInfoBean?) {
        mPayInfo = payInfo
    }

    private fun getPayInfo(): QJCodeLenderAAPayInfoBean? {
        return mPayInfo
    }

}
