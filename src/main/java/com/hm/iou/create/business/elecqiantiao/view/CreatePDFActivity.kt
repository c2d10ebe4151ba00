/*
 * Asks the presenter to confirm the IOU with a signature id and password, both when the screen is
 * set up and on each retry. Both values are read and written through PreferenceDelegate under
 * fixed keys. On recreation, the saved-state bundle values replace them, and onSaveInstanceState
 * writes them back under the same keys.
 */
package com.hm.iou.create.business.elecqiantiao.view

import android.os.Bundle
import com.hm.iou.create.business.comm.BasePdfCreateActivity
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoBusinessListView
import com.hm.iou.create.elecqiantiao.presenter.ElecBorrowConfirmPresenter
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate

/**
 * 描述: 创建电子签条PDF的Activity
 */
class CreatePDFActivity : BasePdfCreateActivity<ElecBorrowConfirmPresenter>(), ElecQianTiaoBusinessListView {

    /**
     * Both fields default to null, so confirmBorrow can receive null id and password when nothing
     * was stored or restored.
     */
    private var mSignatureId by PreferenceDelegate<String?>("signature_id", null)
    private var mSignaturePwd by PreferenceDelegate<String?>("signature_pwd", null)

    /**
     * 使用已保存的签章信息确认借条
     */
    override fun onRetry() {
        super.onRetry()
        // The error layout is hidden before the new confirm request, so a fresh failure can show
        // it again.
        hideErrorLayout()
        mPresenter.confirmBorrow(iouId, mSignatureId, mSignaturePwd)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        super.initEventAndData(savedInstanceState)
        // Restoring happens before confirmBorrow, so the request uses the saved values rather than
        // the delegate's current ones.
        savedInstanceState?.let {
            mSignatureId = it.get("signature_id") as? String
            mSignaturePwd = it.get("signature_pwd") as? String
        }
        mPresenter.confirmBorrow(iouId, mSignatureId, mSignaturePwd)
    }

    override fun initPresenter(): ElecBorrowConfirmPresenter {
        return ElecBorrowConfirmPresenter(this, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let {
            BundleHelper.put(it, "signature_id", mSignatureId)
        }
        outState?.let {
            BundleHelper.put(it, "signature_pwd", mSignaturePwd)
        }
    }

    override fun getPdfType(): Int {
        return 3
    }
}
