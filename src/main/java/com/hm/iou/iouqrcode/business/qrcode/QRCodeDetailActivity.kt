/*
 * Shows the details of a borrowing QR code and lets the user share or save them as one image. On
 * start it takes the id from mQRCodeId, which the saved state overrides when the activity is
 * recreated, and asks the presenter to load the details. The presenter then calls back into
 * showLoading, hideLoading, showBorrowCodeDetail or showLoadError. All three share buttons and the
 * save button go through getShareBitmap, which snapshots the views as they are drawn at that
 * moment. One ShareHelper is created on the first share and released in onDestroy.
 */
package com.hm.iou.iouqrcode.business.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.file.FileUtils
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.BorrowCodeDetailRouteBean
import com.hm.iou.scancode.QrCodeUtil
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.socialshare.helper.ShareHelper
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.iouqrcode_activity_qr_code_detail.*

/**
 * 借条二维码展示
 */
class QRCodeDetailActivity : BaseActivity<QRCodeDetailPresenterImpl>(), QRCodeDetailView, View.OnClickListener {

    // Read and written through a PreferenceDelegate under key "qr_code_id" with a null default. A
    // null id means no detail request is made, either at start or on retry.
    private var mQRCodeId: String? by PreferenceDelegate<String?>("qr_code_id", null)
    private var shareHelper: ShareHelper? = null

    // Scales dp by the screen density, e.g. 90dp at density 3.0 gives 270f.
    private fun dpToPx(dp: Int): Float {
        return dp * resources.displayMetrics.density
    }

    // Renders the ll_share_image view into a new ARGB_8888 bitmap of its current size.
    // Bitmap.createBitmap throws if the view has not been laid out yet, since its width or height
    // is then 0.
    private fun getShareImageBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            ll_share_image.width, ll_share_image.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        ll_share_image.draw(canvas)
        return bitmap

    }


    // Builds the image that is shared or saved. The background view is drawn first and the content
    // snapshot is drawn over it, so the content ends up on top.
    private fun getShareBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            ll_share_background.width, ll_share_background.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        ll_share_background.draw(canvas)
        // 分享内容水平居中，绘制在背景顶部下方90dp处
        val bitmap1 = getShareImageBitmap()
        // Example: a 1080px-wide background and 900px-wide content give x = 90f, and at density
        // 3.0 the top edge is at 270px.
        canvas.drawBitmap(bitmap1, (bitmap.width - bitmap1.width) / 2.0f, dpToPx(90), null)
        return bitmap

    }

    override fun getLayoutId(): Int {
        return R.layout.iouqrcode_activity_qr_code_detail
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
        loading.startLoadingAnim()
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        loading.stopLoadingAnim()
    }

    override fun initPresenter(): QRCodeDetailPresenterImpl? {
        return QRCodeDetailPresenterImpl(this, this)
    }

    // A saved id in the bundle replaces the delegated value before the load, so a recreated
    // activity reloads the same code it showed.
    override fun initEventAndData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mQRCodeId = savedInstanceState.get("qr_code_id") as? String
        }
        tv_qr_code_pic.setOnClickListener(this)
        tv_qr_code_fg.setOnClickListener(this)
        tv_qr_code_sw.setOnClickListener(this)
        tv_qr_code_save.setOnClickListener(this)
        val qrCodeId = mQRCodeId
        if (qrCodeId != null) {
            mPresenter.loadBorrowCodeDetail(qrCodeId)
        }
    }

    // The three share buttons differ only in the target platform. Save builds the same composite
    // bitmap but writes it through FileUtils instead of sharing it.
    override fun onClick(v: View?) {
        when (v) {
            tv_qr_code_pic -> {
                share(SHARE_MEDIA.WEIXIN)
            }
            tv_qr_code_fg -> {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            tv_qr_code_sw -> {
                share(SHARE_MEDIA.SINA)
            }
            tv_qr_code_save -> {
                val bitmap = getShareBitmap()
                FileUtils.saveBitmap(mContext, bitmap)//保存图片
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper that share creates lazily; it is still null if nothing was shared.
        shareHelper?.release()
    }

    // Stores the id so that initEventAndData can restore it when the activity is recreated.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let {
            BundleHelper.put(it, "qr_code_id", mQRCodeId)
        }
    }

    private class ShareListenerAdapter : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA?) {

        }

        override fun onCancel(platform: SHARE_MEDIA?) {

        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {

        }

        override fun onStart(platform: SHARE_MEDIA?) {

        }
    }

    // The helper is created once and reused for later shares, but the bitmap is rebuilt from the
    // current views on every call.
    private fun share(platform: SHARE_MEDIA) {
        val bitmap = getShareBitmap()
        if (shareHelper == null) {
            shareHelper = ShareHelper(mContext)
            shareHelper?.setShareListener(ShareListenerAdapter())
        }
        shareHelper?.shareImage(platform, bitmap)
    }

    // Nothing changes when the bean or its detail is null. A missing nickname falls back to "无" in
    // both the name line and the lender-nickname line.
    override fun showBorrowCodeDetail(bean: BorrowCodeDetailRouteBean?) {
        bean?.detail?.also { detail ->
            ImageLoader.getInstance(mContext)
                .loadWithPlaceholderAndError(
                    detail.avatarUrl,
                    iouqrcode_civ_head_icon,
                    R.drawable.user_headicon_mine,
                    2131624655
                )
            val userName = detail.nickName ?: "无"
            tv_name.text = userName
            tv_id.text = "ID:${detail.showId}"
            tv_borrow_nickname.text = "金主昵称：${userName}"
            tv_borrow_money.text =
                "闲置资金：" + detail.amount + "元（" + ChineseAmountUtils.toChineseAmount(detail.amount) + "圆）"
            tv_borrow_time.text = "借款周期：" + detail.deadline + "天"
            // An interest of 0 is shown as interest-free instead of "0元".
            if (detail.interest == 0) {
                tv_total_interest.text = "利息合计：免息"
            } else {
                tv_total_interest.text = "利息合计：" + detail.interest + "元"
            }
            val overdueType = detail.overdueInterestType
            val rateEnum = OverdueRateEnum.getOverdueRateByType(overdueType)
            tv_overdue_interest_rate.text = "逾期利息：" + rateEnum.desc
            tv_signature_pay_type.text = detail.payModeDesc.toString()
            // A null or empty share URL is replaced by the default URL string resource, so a QR
            // code is drawn in every case.
            val contentUrl = detail.shareUrl.let {
                if (it.isNullOrEmpty()) {
                    getString(R.string.iouqrcode_default_qr_code_url)
                } else {
                    it
                }
            }
            // Size in dp, scaled by density into pixels for both sides, e.g. density 2.0 gives a
            // 230×230 bitmap.
            val qrSize = 115f
            val qrBitmap = QrCodeUtil.createQrCode(
                contentUrl,
                (mContext.resources.displayMetrics.density * qrSize).toInt(),
                (mContext.resources.displayMetrics.density * qrSize).toInt(),
                null
            )
            iouqrcode_iv_share_code.setImageBitmap(qrBitmap)
        }
    }

    // Keeps the loading view visible as an error state whose retry reloads the same id. If the id
    // is null, the retry does nothing.
    override fun showLoadError(msg: String?) {
        loading.visibility = View.VISIBLE
        loading.showDataFail(msg) {
            val qrCodeId = mQRCodeId
            if (qrCodeId != null) {
                mPresenter.loadBorrowCodeDetail(qrCodeId)
            }
        }
    }

    companion object {

    }
}
