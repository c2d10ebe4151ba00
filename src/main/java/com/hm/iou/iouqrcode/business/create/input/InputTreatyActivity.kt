/*
 * A web page that, when the top bar's text menu is tapped, asks whether the user agrees to the
 * attached treaty and posts the answer as a JsEvent before closing. The treaty type is kept in a
 * preference-backed property and also written to and read back from the saved-state bundle under
 * the same key, so the event tag survives recreation. No presenter is created, since initPresenter
 * returns null.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.os.Bundle
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.webview.BaseWebviewActivity
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus

class InputTreatyActivity<T : BasePresenter<HMBaseView>> : BaseWebviewActivity<T>() {

    /**
     * Sent as the first argument of every JsEvent posted from the dialog; it defaults to null when
     * nothing is stored.
     */
    private var mTreatyType: String? by PreferenceDelegate(treatyKey, null)


    private fun showExitConfirmDialog() {
        val dialog = CommonDialog.CommonDialogBuilder(this)
                .setTitle("温馨提醒")
                .setMessage("退出之前，请确认《附属条约》里的内容，是否同意？")
                .setPositiveButtonText("同意")
                .setNegativeButton("不同意")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        // "1" reports the agree button and "2" the disagree button; both branches
                        // post first and then close the page.
                        EventBus.getDefault().post(JsEvent(mTreatyType, "1", null))
                        closeCurrPage()
                    }

                    override fun onNegClick() {
                        EventBus.getDefault().post(JsEvent(mTreatyType, "2", null))
                        closeCurrPage()
                    }
                }).create()
        dialog.show()
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        super.initEventAndData(savedInstanceState)
        // The bundle is only present after recreation, and its value then overrides the stored
        // one.
        savedInstanceState?.let {
            mTreatyType = it.getString(treatyKey)
        }
        mTopBar.setTextMenu("返回") {
            showExitConfirmDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(treatyKey, mTreatyType)
    }

    companion object {
        val treatyKey = "treaty"
    }
}
