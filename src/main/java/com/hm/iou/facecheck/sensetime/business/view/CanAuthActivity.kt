/*
 * Activity with no layout (getLayoutId returns 0) that serves as its own OcrConfirmView and passes
 * a trace_type extra to OcrConfirmPresenterImpl.loadOcrConfirm as soon as it initialises. On
 * recreation the saved trace_type replaces the intent value. onSaveInstanceState writes it back,
 * so loadOcrConfirm runs again with the same value.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.facecheck.sensetime.contract.OcrConfirmView
import com.hm.iou.facecheck.sensetime.presenter.OcrConfirmPresenterImpl

class CanAuthActivity : BaseActivity<OcrConfirmPresenterImpl>(), OcrConfirmView {

    private var traceType: String ?= null

    override fun getLayoutId(): Int = 0

    override fun initEventAndData(savedInstanceState: Bundle?) {
        traceType = intent.getStringExtra("trace_type")
        // Saved state wins over the intent; if the saved bundle lacks the key, getString gives
        // null and traceType becomes null.
        if (null != savedInstanceState) {
            traceType = savedInstanceState.getString("trace_type")
        }
        mPresenter.loadOcrConfirm(traceType)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("trace_type", traceType)
    }

    override fun initPresenter(): OcrConfirmPresenterImpl = OcrConfirmPresenterImpl(this, this)

    companion object {

    }
}
