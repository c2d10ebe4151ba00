/*
 * Shows progress while the presenter builds an electronic receipt PDF from an IOU id, a signature
 * id and a signature password, and switches to a failure layer when the build fails. The three
 * inputs sit in delegated properties, go into the saved-state bundle and are read back on
 * recreation before any work starts. The presenter drives the screen through the view callbacks:
 * two set the progress texts, one sets the icon, one sets the percentage, showAmountAndName shows
 * the failure layer and showSignerName routes onward with the finished id. Retry reruns the same
 * presenter call with the stored inputs.
 */
package com.hm.iou.create.business.elecreceive.view

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.elecreceive.ElecReceiveSignView
import com.hm.iou.create.elecreceive2.ElecReceivePresenter
import com.hm.iou.router.Router
import com.hm.iou.tools.ClipboardHelper
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.MessageDialog

/**
 * 创建回执PDF的进度页面
 */
class CreatePDFActivity : BaseActivity<ElecReceivePresenter>(), ElecReceiveSignView {

    companion object {
        const val IOU_ID = "iou_id"
        const val SIGNATURE_ID = "signature_id"
        const val SIGNATURE_PWD = "signature_pwd"
    }

    private var mIOUId: String? by PreferenceDelegate(IOU_ID, null)
    private var mSignatureID: String? by PreferenceDelegate(SIGNATURE_ID, null)
    private var mSignaturePwd: String? by PreferenceDelegate(SIGNATURE_PWD, null)

    /**
     * Holds the code from the latest failure wrapped as " #CODE# "; %S upper-cases its argument,
     * so code "e12" gives " #E12# " and a null code gives " #NULL# ".
     */
    private var mErrorFormat = " #%S# "
    internal var mViewFailed: View? = null
    private var mTitleView: TextView? = null
    private var mDescView: TextView? = null

    override fun getLayoutId(): Int {
        return 2131493082
    }

    override fun initPresenter(): ElecReceivePresenter {
        return ElecReceivePresenter(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Restoring comes before the check below, so after recreation the check sees the values
        // saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            mIOUId = savedInstanceState.get(IOU_ID) as? String
            mSignatureID = savedInstanceState.get(SIGNATURE_ID) as? String
            mSignaturePwd = savedInstanceState.get(SIGNATURE_PWD) as? String
        }
        // If any of the three is null or empty the page closes without calling the presenter, so
        // neither progress nor failure views appear.
        if (mIOUId.isNullOrEmpty() || mSignatureID.isNullOrEmpty() || mSignaturePwd.isNullOrEmpty()) {
            finish()
            return
        }
        mPresenter.createElecReceivePdf(mIOUId, mSignatureID, mSignaturePwd)
    }

    override fun onBackPressed() {
        //防止过程中，用户点击返回按钮，让页面消失
    }

    override fun setThingsTypeIndex(index: Int) {
        findViewById<ImageView>(R.id.iv_things_type)!!.setImageResource(index)
    }

    override fun showThingsName(progressDesc: String?) {
        val tvNameTitle = findViewById<TextView>(R.id.tv_currentProgressDesc)
        tvNameTitle!!.text = progressDesc
    }

    /**
     * One value drives both the bar and the label: 40 sets the bar to 40 and the text to "40%".
     */
    override fun setEvidenceTypeIndex(index: Int) {
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress!!.progress = index

        val tvProgress = findViewById<TextView>(R.id.tv_currentProgress)
        tvProgress!!.text = "$index%"
    }

    override fun showEvidenceName(progressTitle: String?) {
        val tvProgressTitle = findViewById<TextView>(R.id.tv_currentProgressTitle)
        tvProgressTitle!!.text = progressTitle
    }

    /**
     * Failure callback: stores the formatted code, hides the progress container and shows the
     * failure layer with a fixed title and the code.
     */
    override fun showAmountAndName(code: String?, errorMsg: String?) {
        mErrorFormat = String.format(" #%S# ", code)

        val llHolder = findViewById<LinearLayout>(R.id.ll_createPDF)
        llHolder!!.visibility = View.INVISIBLE

        // A ViewStub inflates only once and then leaves the hierarchy, so a second lookup of it
        // would return null and the !! would throw; later failures reuse the cached views, and the
        // listeners are attached just once.
        if (mViewFailed != null) {
            mViewFailed?.visibility = View.VISIBLE
            mTitleView?.text = "收条生成失败"
            mDescView?.text = mErrorFormat
        } else {
            // inflate the failure layout on first error
            findViewById<ViewStub>(2131298933)!!.inflate()
            mViewFailed = findViewById(R.id.layout_mask)
            mTitleView = findViewById(R.id.tv_mask_title)
            mDescView = findViewById(R.id.tv_mask_desc)
            mTitleView?.text = "收条生成失败"
            mDescView?.text = mErrorFormat

            findViewById<View>(R.id.btn_retry)!!.setOnClickListener {
                startCreate()
            }

            findViewById<View>(R.id.tv_customer)!!.setOnClickListener {
                val builder = MessageDialog.Builder(mContext)
                builder.setTitle("勾搭客服")
                builder.setMessage("如果收条生成失败，您可以通过以下方式联系到我们客服：\n\n客服微信号：service_account_01")
                builder.setMessageGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                builder.setNegativeTextColor(resources.getColor(R.color.a9))
                builder.setNegativeButton("取消") { dialog, _
                    ->
                    dialog.dismiss()
                }
                builder.setPositiveButton("复制微信号") { dialog, _
                    ->
                    ClipboardHelper.clear(mContext, "service_account", "service_account_01")
                    dialog.dismiss()
                }
                builder.create().show()
            }

            // The lambda reads mErrorFormat when clicked, so the dialog shows the code of the
            // latest failure, not the first.
            findViewById<View>(2131298355)!!.setOnClickListener {
                val builder = MessageDialog.Builder(mContext)
                builder.setTitle("放弃重试")
                builder.setMessage("错误代号${mErrorFormat}\n给您造成不便，我们深感歉意… \n\n客服微信号：service_account_01")
                builder.setMessageGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                builder.setNegativeTextColor(resources.getColor(R.color.a9))
                builder.setNegativeButton("继续重试") { dialog, _
                    ->
                    dialog.dismiss()
                    startCreate()
                }
                builder.setPositiveTextColor(resources.getColor(R.color.h6))
                builder.setPositiveButton("退回首页") { dialog, _
                    ->
                    dialog.dismiss()
                    // Routes to the home page; this activity is not finished here.
                    Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(mContext)
                }
                builder.create().show()
            }
        }
    }

    /**
     * Reverses the failure switch: hides the failure layer, shows progress again and repeats the
     * presenter call with the same three inputs.
     */
    private fun startCreate() {
        mViewFailed?.visibility = View.GONE

        val llHolder = findViewById<LinearLayout>(R.id.ll_createPDF)
        llHolder!!.visibility = View.VISIBLE

        mPresenter.createElecReceivePdf(mIOUId, mSignatureID, mSignaturePwd)
    }

    /**
     * resultInfo is used as the IOU id: the raw value goes in the IOU_ID extra, while the
     * URI-encoded form is put in the success route's query so characters such as & or spaces
     * cannot break it; that route is passed as the "url" extra of the cache-refresh route.
     */
    override fun showSignerName(resultInfo: String?) {
        val encodeIOUId = Uri.encode(resultInfo)
        val router = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh")
        router.putExtra(IOU_ID, resultInfo)
        router.putExtra("url", "hmiou://m.app.example/iou/elec_receive_create_succ?iou_id=" + encodeIOUId)
        router.navigate(mContext)
    }

    /**
     * Saves the three inputs so initEventAndData can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let { BundleHelper.put(it, IOU_ID, mIOUId) }
        outState?.let { BundleHelper.put(it, SIGNATURE_ID, mSignatureID) }
        outState?.let { BundleHelper.put(it, SIGNATURE_PWD, mSignaturePwd) }
    }
}
