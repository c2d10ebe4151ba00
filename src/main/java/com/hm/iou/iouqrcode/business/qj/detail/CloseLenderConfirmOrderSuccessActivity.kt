/*
 * Success page shown after a lender confirms an order close, with two buttons that route to the
 * code square home or the app main page and then finish this activity. On entry it posts a
 * BorrowSquareEvent carrying QJCodeSquareHelper's current data to the default EventBus. Back
 * presses are ignored, so the buttons are the only exit.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.os.Bundle
import android.widget.Button
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.router.Router
import com.hm.iou.data.BorrowSquareEvent
import org.greenrobot.eventbus.EventBus

class CloseLenderConfirmOrderSuccessActivity<T : BasePresenter<HMBaseView>?> : BaseActivity<T>() {

    override fun getLayoutId(): Int {
        return R.layout.iouqr_activity_close_lenderconfirmorder_success
    }

    /**
     * No presenter is created; the screen only wires buttons and posts one event.
     */
    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_back_to_square_home_page)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qjcode_square_home")
                .navigate(mContext)
            finish()
        }
        findViewById<Button>(R.id.btn_back_to_main_page)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext)
            finish()
        }

        val lastTag = QJCodeSquareHelper.getCurrentData()
        val borrowSquareEvent = BorrowSquareEvent().apply {
            data = lastTag
        }
        EventBus.getDefault().post(borrowSquareEvent)
    }

    // Back navigation is disabled; the page is left only through its buttons.
    override fun onBackPressed() {
    }

}
