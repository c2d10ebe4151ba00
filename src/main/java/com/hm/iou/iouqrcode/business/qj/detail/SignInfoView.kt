/*
 * Signer information panel that inflates its layout into the given container and offers setters
 * for the avatar, header image, formatted sign time and the PDF and contact links. Each bind
 * method only attaches a click listener that routes with the given value; it does not change
 * visibility.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.iouqrcode.R
import com.hm.iou.router.Router
import com.hm.iou.tools.ImageLoader
import java.text.SimpleDateFormat

/**
 * 签署人信息
 */
class SignInfoView(private val activity: QJCodeDetailActivity, viewGroup: ViewGroup, presenter: QjDetailPresenter) {

    /**
     * attachToRoot is true, so this holds the container and lookups search all of it.
     */
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.iouqr_view_qj_sign_info, viewGroup, true)

    init {
        view.findViewById<ImageView>(R.id.iv_back_from_action_view)!!.setOnClickListener {
            activity.onBackPressed()
        }
    }

    fun loadAvatar(url: String?) {
        ImageLoader.getInstance(activity).loadWithPlaceholderAndError(url, view.findViewById(R.id.iv_loaner_header), R.drawable.iouqr_ic_head_general, R.mipmap.iouqr_ic_header_default)
    }

    fun bindPdfUrl(pdfUrl: String?) {
        view.findViewById<TextView>(R.id.tv_pdf)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail")
                .apply { putExtra("pdf_url", pdfUrl) }.navigate(activity)
        }
    }

    fun bindFriendDetail(loanerUid: String?) {
        view.findViewById<TextView>(R.id.tv_connect)!!.setOnClickListener {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/message/firend_detail")
                .apply { putExtra("userId", loanerUid) }.navigate(activity)
        }
    }

    /**
     * Same conversion as in ContractActionView: a yyyy-MM-dd HH:mm:ss string becomes month, day,
     * hour and minute. On a parse failure the raw text is shown, or empty text for null.
     */
    fun setSignTime(signTime: String?) {
        var showTime = signTime ?: ""
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(signTime)
            showTime = SimpleDateFormat("MM月dd日 HH:mm").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.findViewById<TextView>(R.id.tv_sign_time)!!.setText(showTime)
    }

    fun loadHeaderImage(headerImage: String?) {
        ImageLoader.getInstance(activity).loadWithPlaceholderAndError(headerImage, view.findViewById(R.id.iv_header_pic), R.drawable.iouqr_ic_head_general, R.mipmap.iouqr_ic_header_default)
    }

}
