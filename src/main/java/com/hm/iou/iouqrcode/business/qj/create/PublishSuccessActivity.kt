/*
 * Final screen after a QJ code is published. On creation it marks the square cache for an update
 * and posts a BorrowSquareEvent carrying the close event name, so listeners can react. It offers
 * two ways out: to the square home, after posting the square event key, or to the main index. Each
 * finishes the screen, and the back key is ignored.
 */
package com.hm.iou.iouqrcode.business.qj.create

import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.helper.BorrowCodeCache
import com.hm.iou.router.Router
import com.hm.iou.data.BorrowSquareEvent
import kotlinx.android.synthetic.main.activity_publish_success.*
import org.greenrobot.eventbus.EventBus

/**
 * 发布成功的Activity
 */
class PublishSuccessActivity<P : BasePresenter<HMBaseView>> : BaseActivity<P>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_success
    }

    override fun initPresenter(): P? {
        // No presenter is used.
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        // 通知借钱码列表需要更新
        BorrowCodeCache.setUpdateSquareCache(this, true)

        btn_to_square.setOnClickListener {

            // The square event is posted before navigating, so listeners see it before the square
            // home opens.
            val borrowSquareEvent = BorrowSquareEvent()
            borrowSquareEvent.data = QJCodeSquareHelper.getSquareEventKey()
            EventBus.getDefault().post(borrowSquareEvent)

            Router.getInstance()
                .resolve("hmiou://m.app.example/ioucode/qjcode_square_home")
                .navigate(mContext)
            finish()
        }

        btn_to_home.setOnClickListener {
            Router.getInstance()
                .resolve("hmiou://m.app.example/main/index")
                .navigate(mContext)
            finish()
        }

        // Posted once during setup, before either button is pressed.
        val event = BorrowSquareEvent()
        event.data = QJCodeSquareHelper.getCloseEventName()
        EventBus.getDefault().post(event)

    }

    /**
     * Back is swallowed, so only the two buttons can leave this screen.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }
}
