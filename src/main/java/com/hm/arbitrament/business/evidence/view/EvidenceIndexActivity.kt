/*
 * Restores an iou id and a lawsuit id, then asks its presenter to load data for them. Both ids
 * live in properties delegated to PreferenceDelegate. When a saved-instance bundle exists, its
 * entries overwrite the ids before loading, and onSaveInstanceState writes them back under the
 * same keys.
 */
package com.hm.arbitrament.business.evidence.view

import android.os.Bundle
import com.hm.arbitrament.evidence.contract.EvidenceSubView
import com.hm.arbitrament.evidence.contract.presenter.EvidenceIndexPresenter
import com.hm.iou.base.BaseActivity
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate

class EvidenceIndexActivity : BaseActivity<EvidenceIndexPresenter>(), EvidenceSubView {

    /**
     * Restore and save share these keys, so renaming one loses state saved under the old key.
     */
    companion object {
        private const val KEY_IOU_ID = "iou_id"
        private const val KEY_JUSTICE_ID = "just_id"
    }

    //借条id
    private var mIouId: String? by PreferenceDelegate(KEY_IOU_ID, null)
    //诉讼id
    private var mJusticeId: String? by PreferenceDelegate(KEY_JUSTICE_ID, null)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // On first creation the bundle is null, so the ids keep what the delegate supplies; a
        // non-String entry becomes null.
        savedInstanceState?.run {
            mIouId = get(KEY_IOU_ID) as? String
            mJusticeId = get(KEY_JUSTICE_ID) as? String
        }

        // A null id is sent as an empty string, so the presenter never receives null.
        mPresenter.loadData(mIouId ?: "", mJusticeId ?: "")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let { BundleHelper.put(it, KEY_IOU_ID, mIouId) }
        outState?.let { BundleHelper.put(it, KEY_JUSTICE_ID, mJusticeId) }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initPresenter(): EvidenceIndexPresenter {
        return EvidenceIndexPresenter(this, this)
    }

}
