/*
 * Share panel for a published code. It shows a QR image sized to the activity's content height, a
 * list of loaners whose child clicks go to the presenter's checkLoaner, and optional take-down and
 * republish buttons. Tapping or long-pressing the QR renders the bordered QR area into one bitmap
 * and hands it to the activity's share dialog. The adapter is created in showLoaners, so
 * refreshItem does nothing before that call.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.SquareLoanerBean
import com.hm.iou.tools.ImageLoader
import com.hm.iou.uikit.dialog.CommonDialog

class NormalShareView(private val activity: QJCodeDetailActivity, viewGroup: ViewGroup, private val presenter: QjDetailPresenter) {

    private val view: View = LayoutInflater.from(activity).inflate(R.layout.iouqr_view_qj_normal_share, viewGroup, true)
    private var adapter: QjDetailAdapter? = null

    init {
        view.findViewById<ImageView>(R.id.iv_back_from_action_view)!!.setOnClickListener {
            activity.onBackPressed()
        }
    }

    fun showQrCode(url: String?) {
        view.findViewById<ImageView>(R.id.iv_qr_code)!!.apply {
            this.setOnLongClickListener {
                shareBitmap()
                true
            }
            this.setOnClickListener {
                shareBitmap()
            }
            // The QR view is as tall as the activity's content height, and its border container is
            // 150dp taller; at density 2 with a 1000px content height, the border is 1300px.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, activity.getContentHeight())
            layoutParams = params
            val params2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getContentHeight() + (150 * activity.resources.displayMetrics.density).toInt())
            view.findViewById<LinearLayout>(R.id.ll_border_for_qr)!!.layoutParams = params2
            ImageLoader.getInstance(activity).loadWithPlaceholderAndError(url, this, R.drawable.iouqr_ic_head_general, R.drawable.iouqr_ic_head_general)
        }
    }

    /**
     * Builds a fresh adapter on each call, replacing any earlier one, then loads data; items that
     * are not LoanerItem ignore child clicks.
     */
    fun showLoaners(data: List<SquareLoanerBean>?) {
        view.findViewById<RecyclerView>(R.id.rv_detail)!!.apply {
            this@NormalShareView.adapter = QjDetailAdapter(activity)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NormalShareView.adapter
        }
        adapter?.setOnItemChildClickListener { baseQuickAdapter, _, i ->
            val loaner = baseQuickAdapter.getItem(i)
            if (loaner is LoanerItem) {
                val loanerid = loaner.id
                presenter.checkLoaner(loanerid, loaner.loanerUid)
            }
        }
        adapter?.setNewData(data)
    }

    /**
     * The take-down button opens a confirm dialog; only the positive button acts, and it asks the
     * presenter to refresh the detail.
     */
    fun showSoldOut(url: String?) {
        view.findViewById<TextView>(R.id.tv_sold_out)!!.run {
            visibility = View.VISIBLE
            this.setOnClickListener {
                val builder = CommonDialog.CommonDialogBuilder(activity)
                builder.setMessage("系统会在5分钟之内帮你完成下架处理")
                builder.setPositiveButtonText("同意并下架")
                builder.setNegativeButton("取消")
                builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onNegClick() {

                    }

                    override fun onPosClick() {
                        presenter.refreshDetail()
                    }

                })
                builder.create().show()
            }
        }
    }

    fun hideSoldOut() {
        view.findViewById<TextView>(R.id.tv_sold_out)!!.run {
            visibility = View.GONE
        }
    }

    fun showRestartPublish(url: String?) {
        view.findViewById<TextView>(R.id.tv_restart_publish)!!.run {
            visibility = View.VISIBLE
            this.setOnClickListener {
                presenter.openEditPage()
            }
        }
    }

    fun hideRestartPublish() {
        view.findViewById<TextView>(R.id.tv_restart_publish)!!.run {
            visibility = View.GONE
        }
    }

    /**
     * Removes the entry with this id through the adapter; does nothing while adapter is still
     * null.
     */
    fun refreshItem(contentId: String) {
        adapter?.removeItem(contentId)
    }

    private fun shareBitmap() {
        val bitmap = composeShareBitmap()
        activity.showShareDialog(bitmap)
    }

    /**
     * Draws the border container into a bitmap of its own size, then paints a capture of the QR
     * view over it, centred horizontally and 90dp from the top. Both views must already be laid
     * out, because a zero width or height makes Bitmap.createBitmap throw. For example, a 1080px
     * wide container and a 600px QR at density 3 put the QR at x 240, y 270.
     */
    private fun composeShareBitmap(): Bitmap {
        val rootView = view.findViewById<LinearLayout>(R.id.ll_border_for_qr)!!
        val viewBitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(viewBitmap)
        rootView.draw(canvas)

        val qrBitmap = captureQrBitmap()
        canvas.drawBitmap(qrBitmap, (viewBitmap.width - qrBitmap.width).toFloat() / 2, dpToPx(90), null)
        return viewBitmap
    }

    private fun captureQrBitmap(): Bitmap {
        val qrView = view.findViewById<ImageView>(R.id.iv_qr_code)!!
        val viewBitmap = Bitmap.createBitmap(qrView.width, qrView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(viewBitmap)
        qrView.draw(canvas)
        return viewBitmap
    }

    /**
     * Multiplies by display density, so the argument is in dp despite its name: 90 at density 3
     * gives 270f.
     */
    private fun dpToPx(px: Int): Float {
        return px * activity.resources.displayMetrics.density
    }

}
