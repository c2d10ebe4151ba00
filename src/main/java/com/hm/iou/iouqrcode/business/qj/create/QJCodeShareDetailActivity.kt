/*
 * Shows a code image on a background and lets the user send the combined poster to WeChat or
 * WeChat Moments, or save it. The code id and image URL are held through PreferenceDelegate and
 * are also kept in the saved-instance bundle. The page finishes if the id is empty. Each share or
 * save composes a fresh bitmap from the laid-out views, so these actions depend on layout having
 * happened. The title bar action opens PayToPublishQJCodeActivity with the code id, and the
 * presenter closes this page on the close event.
 */
package com.hm.iou.iouqrcode.business.qj.create

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.file.FileUtils
import com.hm.iou.iouqrcode.R
import com.hm.iou.log.LogHelper
import com.hm.iou.socialshare.helper.ShareHelper
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.HMBottomBarView
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class QJCodeShareDetailActivity : BaseActivity<ShareDetailPresenterImpl>(), ShareDetailView, View.OnClickListener {

    private var shareHelper: ShareHelper? = null
    /**
     * Backed by PreferenceDelegate under the key qj_code_id, so reads and assignments go through
     * the delegate rather than a plain field.
     */
    private var mQRCodeId: String? by PreferenceDelegate("qj_code_id", null)
    private var mQRCodePicUrl: String? by PreferenceDelegate("qj_code_pic_url", null)

    companion object

    private fun dpToPx(dp: Int): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Snapshots iv_share_image at its current size. Bitmap.createBitmap throws if the view is not
     * laid out yet and its width or height is 0.
     */
    private fun createQRCodeBitmap(): Bitmap {
        val qrcodeImageView = findViewById<ImageView>(R.id.iv_share_image)!!
        val width = qrcodeImageView.width //得到宽度
        val height = findViewById<ImageView>(R.id.iv_share_image)!!.height

        //创建二维码的bitMap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        //加载进cavans
        val canvas = Canvas(bitmap) //将ImageView的内容加载到Bitmap中
        findViewById<ImageView>(R.id.iv_share_image)!!.draw(canvas)
        return bitmap
    }

    /**
     * Draws the background view into a bitmap of its own size, then draws the image snapshot over
     * it, centred horizontally and 90dp from the top. For example, a background width of 1080 and
     * an image width of 600 give a left offset of 240.
     */
    private fun createShareBitmap(): Bitmap {
        val ll_share_background = findViewById<LinearLayout>(R.id.ll_share_background)!!
        val width1 = ll_share_background.width //得到宽度
        val height1 = findViewById<LinearLayout>(R.id.ll_share_background)!!.height

        //创建背景的bitMap
        val bitmap1 = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888)
        //加载进cavans
        val canvas1 = Canvas(bitmap1)
        findViewById<LinearLayout>(R.id.ll_share_background)!!.draw(canvas1)
        //---添加二维码
        val qbitmap: Bitmap = createQRCodeBitmap()
        canvas1.drawBitmap(qbitmap, (bitmap1.width - qbitmap.width) / 2f, dpToPx(90), null)
        return bitmap1
    }

    override fun getLayoutId(): Int {
        return R.layout.qrcode_activity_publish_qj_share
    }

    override fun initPresenter(): ShareDetailPresenterImpl {
        return ShareDetailPresenterImpl(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Restored values are written through the delegated properties; an entry that is missing
        // or not a String is assigned as null.
        if (savedInstanceState != null) {
            mQRCodeId = savedInstanceState.get("qj_code_id") as? String
            mQRCodePicUrl = savedInstanceState.get("qj_code_pic_url") as? String
        }

        //设置二维码大小
        val height = resources.displayMetrics.heightPixels
        // Image height is the screen height minus 245dp, and the background is that height plus
        // 150dp. For example, 1920px at density 3 gives 1185px and 1635px.
        val qrCodePicHeight = height - (mContext.resources.displayMetrics.density * 245).toInt()
        // The image gets LinearLayout params and the background gets RelativeLayout params; each
        // must match the type of its parent container in the layout.
        findViewById<ImageView>(R.id.iv_share_image)!!.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,//设置layout_width
            qrCodePicHeight//设置layout_height
        )

        findViewById<LinearLayout>(R.id.ll_share_background)!!.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,//设置layout_width
            qrCodePicHeight + (mContext.resources.displayMetrics.density * 150).toInt()//设置layout_height
        )


        findViewById<TextView>(R.id.tvShareWx)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_publish_qj_m)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvDownload)!!.setOnClickListener(this)

        //下一步
        findViewById<HMBottomBarView>(R.id.titleBar)!!.setOnTitleClickListener {
            LogHelper.logInfo("下一步")

            val mIntent = Intent(mContext, PayToPublishQJCodeActivity::class.java)
            mIntent.putExtra("qj_code_id", mQRCodeId)
            startActivity(mIntent)
        }

        val qrCodeId = mQRCodeId
        // This check runs after the listeners are set. An empty or null id shows an error and
        // finishes the page before the image is requested.
        if (qrCodeId.isNullOrEmpty()) {
            toastErrorMessage("参数异常")
            finish()
            return
        }

        ImageLoader
            .getInstance(mContext)
            .loadWithPlaceholderAndError(
                mQRCodePicUrl,
                findViewById<ImageView>(R.id.iv_share_image),
                2131231277,
                2131231276
            )
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tvShareWx)) {
            shareTo(SHARE_MEDIA.WEIXIN)
        } else if (v == findViewById<TextView>(R.id.tv_publish_qj_m)) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
        } else if (v == findViewById<TextView>(R.id.tvDownload)) {


            // The saved image is the same composed poster that shareTo sends.
            val bitmap = createShareBitmap()
            FileUtils.saveBitmap(mContext, bitmap)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shareHelper exists only after a first share, so release runs only in that case.
        if (null != shareHelper) {
            shareHelper!!.release()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // These keys match the ones read back in initEventAndData.
        BundleHelper.put(savedInstanceState, "qj_code_id", mQRCodeId)
        BundleHelper.put(savedInstanceState, "qj_code_pic_url", mQRCodePicUrl)
    }

    /**
     * 分享给用户
     */
    private fun shareTo(share_media: SHARE_MEDIA) {
        val bmp: Bitmap = createShareBitmap()
        // The helper is created once on the first share and then reused. All of its listener's
        // callbacks are empty, so share results are not acted on.
        if (null == shareHelper) {
            shareHelper = ShareHelper(mContext)
            shareHelper?.setShareListener(ShareListener())
        }
        shareHelper?.shareImage(share_media, bmp)
    }

    internal class ShareListener : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA?) {}
        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {}
        override fun onCancel(share_media: SHARE_MEDIA?) {}
        override fun onStart(share_media: SHARE_MEDIA?) {}
    }
}
