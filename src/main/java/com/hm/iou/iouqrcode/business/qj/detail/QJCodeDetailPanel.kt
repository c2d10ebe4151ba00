/*
 * Builds and drives the detail screen for a QJ code inside the given container, with actions going
 * to the presenter and the share dialog going to the activity. A back arrow is wired at
 * construction. After that, exactly one of two setups is expected: showCreatorActions for the
 * creator (a close-order menu and an urge button) or showSignActions for the signer (a to-sign
 * button). Both setups share the privacyOpen flag behind the eye icon, and setPrivacyOpen can also
 * change it. Tapping the share icon or the code image renders the laid-out views into a bitmap for
 * sharing.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hm.iou.iouqrcode.R
import com.hm.iou.router.Router
import com.hm.iou.router.model.RouteRequest
import com.hm.iou.tools.ImageLoader
import com.hm.iou.uikit.dialog.ListActionSheetDialog

/**
 * 白条码-日签二维码详情面板类（该类用于对UI进行操作）
 */
class QJCodeDetailPanel(context: QJCodeDetailActivity, viewGroup: ViewGroup, presenter: QjDetailPresenter) {
    private val mContext = context
    /**
     * With attachToRoot set to true, inflate adds the layout to viewGroup and returns viewGroup
     * itself, so every later findViewById searches the whole container.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.iouqrcode_container_qjcode_detail, viewGroup, true)
    private val mPresenter: QjDetailPresenter = presenter
    /**
     * True shows the "show" drawable on the eye icon and false shows the "hidden" one; every
     * writer of this flag also repaints the icon so the two stay in sync.
     */
    private var privacyOpen = false

    init {
        rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_back)!!.setOnClickListener { mContext.onBackPressed() }
    }

    /**
     * Needs the views to be laid out already, because composeShareBitmap sizes its bitmaps from
     * their current width and height.
     */
    private fun saveShareImage() {
        val bitmap = composeShareBitmap()
        mContext.showShareDialog(bitmap)
    }

    /**
     * 展示出码方才有的按钮
     */
    fun showCreatorActions(codeId: String?, sig: String?, privacyOpen: Boolean) {
        rootView.findViewById<ImageView>(R.id.iv_more)!!.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_urge_ta)!!.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_to_sign)!!.visibility = View.GONE
        // Offers four fixed close reasons and sends the chosen text, not its index, to
        // cancelLenderOrder; a null item sends nothing.
        rootView.findViewById<ImageView>(R.id.iv_more)!!.setOnClickListener {
            val list = ArrayList<String>()
            list.add("双方协商不一致")
            list.add("疑似对方无能力偿还")
            list.add("2天了，对方都无应答")
            list.add("不想给TA放款了")
            ListActionSheetDialog.Builder(mContext).apply {
                setTitle("关闭订单")
                setItems(list)
                setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                    override fun onItemSelected(position: Int, item: String?) {
                        item?.let { mPresenter.cancelLenderOrder(it) }
                    }
                })
            }
                .create()
                .show()
        }
        rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_statusBar_share)!!.setOnClickListener {
            saveShareImage()
        }
        rootView.findViewById<ImageView>(R.id.iv_qj_code_details_head_icon)!!.setOnClickListener {
            // The avatar does nothing when sig is null; otherwise sig becomes the userId extra for
            // the friend-detail route.
            if (sig != null) {
                navigateToFriendDetail(sig)
            }
        }
        // The incoming value paints the icon first, so the first tap flips from that state rather
        // than from a stale one.
        this.privacyOpen = privacyOpen
        val privacyImage = rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_statusBar_eye_close)!!
        privacyImage.setImageResource(if (this.privacyOpen) R.drawable.iouqrcode_label_my_friend_show else R.drawable.iouqrcode_label_my_friend_hidden)
        privacyImage.setOnClickListener {
            // The flag flips before the repaint and before the call, so the presenter receives the
            // new value: false becomes true, shows the "show" drawable and calls
            // followLoaner(true).
            this@QJCodeDetailPanel.privacyOpen = !this@QJCodeDetailPanel.privacyOpen
            privacyImage.setImageResource(if (this@QJCodeDetailPanel.privacyOpen) R.drawable.iouqrcode_label_my_friend_show else R.drawable.iouqrcode_label_my_friend_hidden)
            mPresenter.followLoaner(this@QJCodeDetailPanel.privacyOpen)
        }
        rootView.findViewById<TextView>(R.id.tv_urge_ta)!!.setOnClickListener {
            mPresenter.sendReminder()
        }
    }

    private fun navigateToFriendDetail(userIdCardNo: String) {
        // The presenter's confirm state is set to true before the route is opened.
        mPresenter.setConfirmState(true)
        val request: RouteRequest = Router.getInstance().resolve("hmiou://m.lending.example/message/firend_detail")
        request.putExtra("userId", userIdCardNo)
        request.navigate(mContext)

    }

    /**
     * 展示生成的二维码图片
     */
    fun showCodePic(url: String?) {
        val imageView = rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_content)!!
        imageView.setOnLongClickListener {
            saveShareImage()
            true
        }
        imageView.setOnClickListener {
            saveShareImage()
        }
        // The image keeps its natural width, but its height comes from the activity's
        // getContentHeight.
        imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getContentHeight())
        //保存图片的控件
        val llQrCode = rootView.findViewById<LinearLayout>(R.id.ll_qjcode_detail)!!
        // The container is 150dp taller than the image; for example, a content height of 1000px at
        // density 3 gives 1000 + 450 = 1450px.
        llQrCode.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            mContext.getContentHeight() + (150 * mContext.resources.displayMetrics.density).toInt())
        // The same default background serves as both placeholder and error image, so a null or
        // failed URL still shows a filled area.
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(url, imageView, R.drawable.iouqrcode_bg_default, R.drawable.iouqrcode_bg_default)
    }

    /**
     * 展示去签署按钮
     */
    fun showSignActions(codeId: String?, sig: String?, privacyOpen: Boolean) {
        // The signer sees neither the close-order menu nor the urge button, only the to-sign
        // button.
        rootView.findViewById<ImageView>(R.id.iv_more)!!.visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_urge_ta)!!.visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_to_sign)!!.visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_statusBar_share)!!.setOnClickListener {
            saveShareImage()
        }
        rootView.findViewById<ImageView>(R.id.iv_qj_code_details_head_icon)!!.setOnClickListener {
            if (sig != null) {
                navigateToFriendDetail(sig)
            }
        }
        this.privacyOpen = privacyOpen
        val privacyImage = rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_statusBar_eye_close)!!
        privacyImage.setImageResource(if (this.privacyOpen) R.drawable.iouqrcode_label_my_friend_show else R.drawable.iouqrcode_label_my_friend_hidden)
        privacyImage.setOnClickListener {
            this@QJCodeDetailPanel.privacyOpen = !this@QJCodeDetailPanel.privacyOpen
            privacyImage.setImageResource(if (this@QJCodeDetailPanel.privacyOpen) R.drawable.iouqrcode_label_my_friend_show else R.drawable.iouqrcode_label_my_friend_hidden)
            mPresenter.followLoaner(this@QJCodeDetailPanel.privacyOpen)
        }
        //去签署按钮
        rootView.findViewById<TextView>(R.id.tv_to_sign)!!.setOnClickListener {
            // Signing itself goes through the presenter's liveness check and is not handled here.
            mPresenter.openLivenessCheck()
        }

    }

    /**
     * 组合二维码和账户信息和分享理由。然后截屏出来
     */
    private fun composeShareBitmap(): Bitmap {
        //保存图片的控件
        val llQrCode = rootView.findViewById<LinearLayout>(R.id.ll_qjcode_detail)!!
        // Bitmap.createBitmap rejects a width or height of zero, so this must run after the
        // container has been measured.
        val contentBitmap = Bitmap.createBitmap(llQrCode.width, llQrCode.height, Bitmap.Config.ARGB_8888)
        val contentCanvas = Canvas(contentBitmap)
        llQrCode.draw(contentCanvas)
        val shareBitmap = captureShareImage()
        // The image snapshot is centred horizontally and placed 90dp down; a 1080px container with
        // a 600px image gives left = 240, and at density 3 the top is 270px.
        val left = (contentBitmap.width - shareBitmap.width) / 2f
        val top = dpToPx(90)
        contentCanvas.drawBitmap(shareBitmap, left, top, null)
        return contentBitmap

    }

    /**
     * 设置日签私密翻盖是否隐藏
     */
    fun setPrivacyOpen(isOpen: Boolean) {
        // Unlike the icon's click handler, this updates the flag and icon without calling
        // followLoaner, so a state pushed in from outside is not sent back to the presenter.
        privacyOpen = isOpen
        (rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_statusBar_eye_close))!!.setImageResource(if (isOpen) R.drawable.iouqrcode_label_my_friend_show else R.drawable.iouqrcode_label_my_friend_hidden)
    }

    private fun dpToPx(dpValue: Int): Float {
        return dpValue * mContext.resources.displayMetrics.density
    }

    /**
     * 带翻牌的二维码图片
     */
    private fun captureShareImage(): Bitmap {
        // The copy uses the image view's current drawn size, so it matches what is on screen and
        // also needs a completed layout.
        val ivContent = rootView.findViewById<ImageView>(R.id.iv_qj_code_detail_content)!!
        val shareBitmap = Bitmap.createBitmap(ivContent.width, ivContent.height, Bitmap.Config.ARGB_8888)
        ivContent.draw(Canvas(shareBitmap))
        return shareBitmap
    }

}
