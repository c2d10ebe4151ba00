/*
 * Shows the confirm-pay success screen. On start it posts a "borrow_square_close_page"
 * BorrowSquareEvent, which makes subscribers such as the AA pay page finish. It then offers two
 * buttons: one routes to the QJ code square home and the other to the main index, and each one
 * finishes this page.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.router.Router
import org.greenrobot.eventbus.EventBus

/**
 * 确认支付成功页面
 */
class QJCodeLenderConfirmSuccessActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_qjcode_lender_confirm_pay_success
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_goto_square)!!.setOnClickListener {
            // Navigation is started first and finish follows, so the next page is launched while
            // this one is still alive.
            Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qjcode_square_home").navigate(getHostActivity())
            finish()
        }

        findViewById<Button>(R.id.btn_goto_main)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(getHostActivity())
            finish()
        }

        // 发事件通知关闭页面
        val event = BorrowSquareEvent()
        event.data = "borrow_square_close_page"
        event.setDesc("关闭页面")
        EventBus.getDefault().post(event)
    }

    private fun getHostActivity(): Activity {
        return mContext
    }

    /**
     * Left empty, so the back key does nothing and the user can leave only through one of the two
     * buttons.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }
}
