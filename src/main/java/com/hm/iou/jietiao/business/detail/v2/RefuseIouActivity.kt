/*
 * Screen where the user types a reason and refuses an IOU identified by a just id, passing the
 * request to RefuseIouPresenter. The id is held through a PreferenceDelegate under the key
 * just_id. It is also written to the saved instance state and read back from it. A text watcher
 * updates a length counter and enables the submit button only while the reason is non-empty.
 */
package com.hm.iou.jietiao.business.detail.v2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.jietiao.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.ViewClickHelper

/**
 * 描述：借条拒绝
 */
class RefuseIouActivity : BaseActivity<RefuseIouPresenter>(), RefuseIouView {

    private var mJustId: String? by PreferenceDelegate<String?>("just_id", null)

    override fun initEventAndData(savedInstanceState: Bundle?) {

        // Only a restored state overrides the id; on a fresh start the value comes from the
        // delegate, whose default is null.
        savedInstanceState?.also { bundle ->
            mJustId = bundle.get("just_id") as? String
        }

        findViewById<EditText>(R.id.et_iou_reason)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length over 50, e.g. 12 characters gives 12/50.
                findViewById<TextView>(R.id.tv_iou_count)!!.text = "${s?.length ?: 0}/50"
                findViewById<Button>(R.id.btn_iou_submit)!!.isEnabled = (s?.length ?: 0) > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_iou_submit)) {
            // A null id is sent as an empty string; an empty reason is still rejected by the
            // presenter.
            mPresenter.refuseIou(mJustId.orEmpty(), findViewById<EditText>(R.id.et_iou_reason)!!.text.toString())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.let { bundle ->
            BundleHelper.put(bundle, "just_id", mJustId)
        }
    }

    /**
     * The activity acts as both the context and the view of its presenter.
     */
    override fun initPresenter(): RefuseIouPresenter = RefuseIouPresenter(this, this)

    override fun getLayoutId(): Int = R.layout.jt_activity_refuse_iou

    companion object

}
