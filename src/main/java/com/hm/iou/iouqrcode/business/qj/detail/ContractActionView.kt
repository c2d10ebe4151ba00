/*
 * Header panel for a contract detail page that inflates its layout into the given container and
 * offers setters for the avatar, header image, sign time and bottom actions. showConnectAndPdf and
 * setSignedState are alternatives. The first shows the contact and PDF links and hides the follow
 * row. The second does the reverse and turns the follow row into a toggle, and every tap on it is
 * reported to the presenter.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.iouqrcode.R
import com.hm.iou.router.Router
import com.hm.iou.tools.ImageLoader
import java.text.SimpleDateFormat

class ContractActionView(private val activity: QJCodeDetailActivity, viewGroup: ViewGroup, private val presenter: QjDetailPresenter) {

    /**
     * Inflating with attachToRoot true returns the container itself, so every findViewById below
     * searches the whole container, not only this layout.
     */
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.iouqr_view_qj_contract_signed, viewGroup, true)
    /**
     * Local copy of the follow state; the icon and the presenter calls are driven from this flag.
     */
    private var alreadySigned = false

    init {
        view.findViewById<ImageView>(R.id.iv_back_from_action_view)!!.setOnClickListener {
            activity.onBackPressed()
        }
    }

    fun loadAvatar(url: String?) {
        ImageLoader.getInstance(activity).loadWithPlaceholderAndError(url, view.findViewById(R.id.iv_loaner_header), R.drawable.iouqr_ic_head_general, R.mipmap.iouqr_ic_header_default)
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string to month, day, hour and minute. A null or unparsable
     * value throws inside the try, and the raw text is shown instead, or empty text for null.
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

    fun showConnectAndPdf(loanerUid: String?, pdfUrl: String?) {
        view.findViewById<TextView>(R.id.tv_connect)!!.apply {
            visibility = View.VISIBLE
            this.setOnClickListener {
                Router.getInstance().resolve("hmiou://m.54jietiao.com/message/firend_detail")
                    .apply { putExtra("userId", loanerUid) }.navigate(activity)
            }
        }
        view.findViewById<TextView>(R.id.tv_pdf)!!.apply {
            visibility = View.VISIBLE
            this.setOnClickListener {
                Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail")
                    .apply { putExtra("pdf_url", pdfUrl) }.navigate(activity)
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_start)!!.apply {
            visibility = View.GONE
        }
    }

    fun setSignedState(isSigned: Boolean) {
        alreadySigned = isSigned
        view.findViewById<TextView>(R.id.tv_connect)!!.apply {
            visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_pdf)!!.apply {
            visibility = View.GONE
        }
        view.findViewById<LinearLayout>(R.id.ll_start)!!.apply {
            visibility = View.VISIBLE
            val icon = view.findViewById<ImageView>(R.id.iv_follow_mark)!!
            icon.setImageResource(if (alreadySigned) R.drawable.iouqr_ic_qj_signed else R.drawable.iouqr_ic_qj_unsign)
            // Each tap flips the flag, updates the icon and then calls followLoaner with the new
            // value; nothing here reverts the flag if that call fails.
            this.setOnClickListener {
                alreadySigned = !alreadySigned
                icon.setImageResource(if (alreadySigned) R.drawable.iouqr_ic_qj_signed else R.drawable.iouqr_ic_qj_unsign)
                presenter.followLoaner(alreadySigned)
            }
        }
    }

}
