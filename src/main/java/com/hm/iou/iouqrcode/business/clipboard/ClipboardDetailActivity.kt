/*
 * Shows the details behind a borrow code and lets the user act on them. On start it takes the code
 * from saved state or a preference-backed field and asks ClipboardPresenterImpl to load it. The
 * presenter then calls the ClipboardView methods here: first it picks the detail or the
 * out-of-date layout, each inflated once from a ViewStub, and then it fills in the fields. Button
 * clicks go back to the presenter, which starts other screens with request codes 100 and 101 that
 * onActivityResult handles.
 */
package com.hm.iou.iouqrcode.business.clipboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.iouqrcode.R
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.CircleImageView
import com.hm.iou.uikit.HMLoadingView

class ClipboardDetailActivity : BaseActivity<ClipboardPresenterImpl>(), ClipboardView {

    private var detailView: View? = null
    private var outOfDateView: View? = null

    /**
     * Read and written through PreferenceDelegate under PARAM_BORROW_CODE, the same key the
     * saved-state bundle uses.
     */
    private var mBorrowCode: String? by PreferenceDelegate(PARAM_BORROW_CODE, null)


    override fun initEventAndData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A missing or non-String bundle value becomes null through the safe cast and
            // overwrites the field.
            mBorrowCode = it.get(PARAM_BORROW_CODE) as? String
        }
        // A null code is sent as an empty string, here and on retry.
        mPresenter.loadDetail(mBorrowCode ?: "")
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            findViewById<HMLoadingView>(R.id.loading_view)!!.showDataLoading()
        } else {
            // Hiding removes the whole loading view instead of switching it to another state, so
            // showLoadError must not be expected to show after this without the view being made
            // visible again.
            findViewById<HMLoadingView>(R.id.loading_view)!!.visibility = View.GONE
        }
    }

    override fun showLoadError(msg: String?) {
        // The retry action reloads with whatever code the field holds at click time.
        findViewById<HMLoadingView>(R.id.loading_view)!!.showDataFail(msg) { mPresenter.loadDetail(mBorrowCode ?: "") }
    }

    override fun showName(name: String?) {
        // Skips the update until showDetailView has inflated the detail stub; the presenter calls
        // showDetailView before it calls any field setter.
        if (detailView != null) {
            findViewById<TextView>(R.id.tv_iou_name)!!.text = name
        }
    }

    override fun showUid(uid: String?) {
        if (detailView != null) {
            findViewById<TextView>(R.id.tv_iou_uid)!!.text = uid
        }
    }

    override fun showAvatar(avatar: String?) {
        ImageLoader.getInstance(this@ClipboardDetailActivity)
                .loadWithPlaceholderAndError(avatar, findViewById<CircleImageView>(R.id.iv_avatar), R.drawable.home_ic_my_avatar_default, R.drawable.home_ic_my_avatar_default)
    }

    override fun showAmount(amount: String?) {
        findViewById<TextView>(R.id.tv_iou_amount)!!.text = amount
    }

    override fun showBorrowTime(time: String?) {
        findViewById<TextView>(R.id.tv_iou_borrow_time)!!.text = time
    }

    override fun showInterest(interest: String?) {
        findViewById<TextView>(R.id.tv_iou_interest)!!.text = interest
    }

    override fun showReturnWay(returnWay: String?) {
        findViewById<TextView>(R.id.tv_iou_return_way)!!.text = returnWay
    }

    override fun showReturnTime(time: String?) {
        findViewById<TextView>(R.id.tv_iou_return_time)!!.text = time
    }

    override fun showOverdueInterest(overdue: String?) {
        findViewById<TextView>(R.id.tv_iou_overdue_interest)!!.text = overdue
    }

    override fun showDetailView() {
        if (detailView == null) {
            // ViewStub.inflate works only once because the stub replaces itself in the hierarchy,
            // so the inflated root is kept and later calls reuse it.
            detailView = (findViewById<ViewStub>(R.id.viewStub_detail_content))!!.inflate()
        }
        // Hides the out-of-date layout if it was shown earlier, so only one of the two layouts is
        // visible.
        outOfDateView?.run { visibility = View.GONE }
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_action)) { mPresenter.onCreateBorrowClick() }
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_home)) { mPresenter.openUserHome() }
    }

    override fun showOutOfDateView() {
        if (outOfDateView == null) {
            outOfDateView = (findViewById<ViewStub>(R.id.viewStub_detail_outofdate))!!.inflate()
        }
        // Same rule in the other direction: the detail layout is hidden if it was inflated before.
        detailView?.run { visibility = View.GONE }
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_home_no_record)) { mPresenter.openUserHome() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clipboard_detail
    }

    override fun initPresenter() = ClipboardPresenterImpl(this, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code the presenter gives the face check; when it returns OK, the
        // create screen opens for this code.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.openBorrowCode(mBorrowCode ?: "")
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let {
            BundleHelper.put(it, PARAM_BORROW_CODE, mBorrowCode)
        }
    }

    companion object {
        const val PARAM_BORROW_CODE = "code"
    }

}
