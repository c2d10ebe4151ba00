/*
 * Activity that runs the borrower's confirmation and PDF generation for a contract. It passes
 * contentId, signId and signPwd to QJCodeCreatePdfPresenter.createPdf. These values are restored
 * from the saved bundle on recreation and written back on save. A retry hides the error layout and
 * repeats the same call.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.os.Bundle
import com.hm.iou.create.business.comm.BasePdfCreateActivity
import com.hm.iou.tools.ext.PreferenceDelegate

class QJCodeCreatePdfActivity : BasePdfCreateActivity<QJCodeCreatePdfPresenter>(), QJCodePayCommContract {

    /**
     * Read and written through PreferenceDelegate under key "contentId" with default ""; the next
     * two fields work the same way with their own keys.
     */
    private var mContentId: String? by PreferenceDelegate("contentId", "")

    private var mSignId: String? by PreferenceDelegate("signId", "")

    private var mSignPwd: String? by PreferenceDelegate("signPwd", "")

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    override fun initPresenter(): QJCodeCreatePdfPresenter {
        return QJCodeCreatePdfPresenter(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        super.initEventAndData(savedInstanceState)
        // The bundle is non-null only when the activity is recreated, and its values then
        // overwrite the delegated ones before createPdf runs.
        savedInstanceState?.run {
            mContentId = getString("contentId")
            mSignId = getString("signId")
            mSignPwd = getString("signPwd")
        }
        // Any null value is sent as "", so createPdf always receives non-null strings.
        mPresenter.createPdf(mContentId ?: "", mSignId ?: "", mSignPwd ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putString("contentId", mContentId)
            putString("signId", mSignId)
            putString("signPwd", mSignPwd)
        }
    }


    override fun onRetry() {
        super.onRetry()
        hideErrorLayout()
        mPresenter.createPdf(mContentId ?: "", mSignId ?: "", mSignPwd ?: "")
    }

    companion object
}
