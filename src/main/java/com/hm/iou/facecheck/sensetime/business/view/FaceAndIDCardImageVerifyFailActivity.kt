/*
 * A dead-end page shown after a failed face and ID card image check, with no presenter and the
 * back key ignored; its back button is the only way out, calling
 * FaceCheckCache.closeFaceCheckPages() before finishing this page.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.tools.ext.ViewClickHelper
import kotlinx.android.synthetic.main.facecheck_activity_faceimage_verify_fail.*

class FaceAndIDCardImageVerifyFailActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    override fun initEventAndData(savedInstanceState: Bundle?) {

        ViewClickHelper.onClick(btnBack) {
            FaceCheckCache.closeFaceCheckPages()
            finish()
        }
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        // Returning null leaves this page without a presenter.
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.facecheck_activity_faceimage_verify_fail
    }

    // Back is disabled on this page
    override fun onBackPressed() {

    }
}
