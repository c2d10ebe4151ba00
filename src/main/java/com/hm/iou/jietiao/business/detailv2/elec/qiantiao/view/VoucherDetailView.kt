/*
 * Shows the contract and evidence ("voucher") section of a loan detail screen and routes the
 * user's actions on it to a contract helper. The helper loads the contract data and calls back
 * into the ContractActionView methods here, which rebuild the rows, show dialogs or toggle the
 * retry button. The iou data comes from the detail presenter, and the iou id is read from it again
 * on every use. A needRefresh flag is set when the user opens a newly recorded item; the host
 * later calls refreshIfPending to reload quietly.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.photo.PhotoPicker
import com.hm.iou.user.UserManager
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.bean.IOUExtResult
import com.hm.iou.jietiao.business.detail.extcontract.ContractActionView
import com.hm.iou.jietiao.business.detail.extcontract.impl.ContractActionPresenterImpl
import com.hm.iou.jietiao.business.detail.extcontract.impl.IouDetailPresenterImpl
import com.hm.iou.jietiao.business.detail.v2.BottomOptionDialog
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ToastUtils
import com.hm.iou.uikit.dialog.CommonDialog
import java.io.File

/**
 * Implements ContractActionView so that ContractActionPresenterImpl can drive it; the host places
 * mContentView in its layout and forwards photo results to onPhotoResult.
 */
class VoucherDetailView(private val mContext: BaseActivity<*>, private val mDetailPresenter: IouDetailPresenterImpl) : ContractActionView {

    /**
     * Inflated with a null parent, so its layout params are not set from a parent; the host adds
     * it to a container.
     */
    val mContentView = LayoutInflater.from(mContext).inflate(R.layout.jietiao_app_view_contract_detail, null)

    /**
     * Gets this view as its callback target, so the view and helper call into each other.
     */
    private val contractHelper = ContractActionPresenterImpl(mContext, this, mDetailPresenter)

    private val contractContainer: LinearLayout
    private val imageContainer: LinearLayout
    private val retryButton: Button

    private var dialog: BottomOptionDialog? = null

    /**
     * Falls back to an empty string when the presenter has no iou data yet, so loads and clicks
     * still get a non-null id.
     */
    val iouId: String
        get() = mDetailPresenter.getIouData()?.iouId ?: ""

    /**
     * Set when the user opens an item marked as newly recorded, so its state can be reloaded once
     * they come back.
     */
    private var needRefresh = false


    init {
        contractContainer = mContentView.findViewById(R.id.ll_voucher_contract_container)!!
        imageContainer = mContentView.findViewById(R.id.ll_voucher_image_container)!!
        // Adding a contract goes through the helper's permission handling first.
        mContentView.findViewById<View>(R.id.ll_contract_add)!!.setOnClickListener { contractHelper.handleMainPermission() }
        // Reloads with the toast enabled, so the user sees "没有新凭证" when nothing new is found.
        mContentView.findViewById<View>(R.id.ll_evidence_add)!!.setOnClickListener { loadVoucher(true) }
        retryButton = mContentView.findViewById<Button>(R.id.btn_voucher_retry)!!
        // Hides the retry button first, then reloads without a toast; a failed load can show the
        // button again through showErrorState.
        retryButton.setOnClickListener {
            showErrorState(View.GONE)
            loadVoucher(false)
        }
    }

    /**
     * Reloads at most once per flag set, with no toast, and clears the flag before loading so
     * repeated calls do nothing.
     */
    fun refreshIfPending() {
        if (needRefresh) {
            needRefresh = false
            contractHelper.loadContractInfo(iouId, false)
        }
    }

    /**
     * Only unregisters the helper's events and does not start a load.
     */
    fun retry() {
        contractHelper.unregisterEvents()
    }

    /**
     * Dialog cannot be dismissed by tapping outside or by back; only the positive button acts
     * here, deleting the iou through the presenter.
     */
    override fun showRestricted() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("无权查看")
        builder.setMessage(mContext.getString(R.string.jietiao_app_tip_string_restricted_msg))
        builder.setPositiveButtonText("立即删除")
        builder.setNegativeButton("继续退出")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                mDetailPresenter.deleteIou()
            }

            override fun onNegClick() {

            }
        })
        builder.setStyle(3)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * Same non-cancelable dialog pattern; the positive button routes to face authentication and
     * the negative callback does nothing here.
     */
    override fun showForbidden() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("实名认证")
        builder.setMessage(mContext.getString(R.string.jietiao_app_tip_string_restricted_uncheck_id_construct))
        builder.setPositiveButtonText("立即实名")
        builder.setNegativeButton("放弃实名")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                Router.getInstance()
                        .resolve("hmiou://m.54jietiao.com/facecheck/authentication")
                        .navigate(mContext)
            }

            override fun onNegClick() {

            }

        })
        builder.setStyle(3)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.create().show()
    }

    /**
     * Clears any pending refresh, because this call already fetches the latest state.
     */
    fun loadVoucher(isShowToast: Boolean) {
        needRefresh = false
        contractHelper.loadContractInfo(iouId, isShowToast)
    }

    /**
     * 处理选图结果：压缩选中的图片后打开凭证图片页面
     */
    fun onPhotoResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 200 is handled; other codes, cancelled picks and null data are
        // ignored.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val path = data.getStringExtra("extra_result_selection_path_first")
                PhotoPicker.compressPic(mContext, path, object : PhotoPicker.OnCompressListener {
                    override fun onCompressPicSuccess(outImagFile: File) {
                        LogHelper.logInfo("图片压缩成功....")
                        IouNavigator.openEvidenceImage(mContext, iouId, "file://" + outImagFile.absolutePath, null, "")
                    }
                })
            }
        }
    }

    /**
     * The caller passes a View visibility constant, so the same method both shows and hides the
     * retry button.
     */
    override fun showErrorState(errorVisibility: Int) {
        retryButton.visibility = errorVisibility
    }

    /**
     * Does nothing while there is no iou data; the option dialog is built once and reused on later
     * calls.
     */
    override fun showDefaultState() {
        val iouData = mDetailPresenter.getIouData()
        if (iouData != null) {
            // Because the dialog is cached, the role, email and iou data seen on the first call
            // stay in its listener for later shows.
            if (dialog == null) {
                var title: String
                var msg: String
                var email: String
                val userInfo = UserManager.getInstance(mContext).userInfo
                // The user counts as borrower only when their mobile equals the borrower mobile;
                // any other user, including one with no match, gets the lender's email and
                // wording.
                if (userInfo.mobile == iouData.borrowerMobile) {
                    //我是“债务人”
                    email = iouData.borrowerEmail
                    title = "我是“债务人”"
                    msg = "管家提醒：“电子合同”加“还款凭证”，遇到分歧时就能快速举证，建议及时上传。"
                } else {
                    //我是“债权人”
                    email = iouData.loanerEmail
                    title = "我是“债权人”"
                    msg = "管家提醒：“电子合同”加“汇款凭证”，遇到分歧时就能快速举证，建议及时上传。"
                }
                val builder = BottomOptionDialog.OptionDialogBuilder(mContext)
                builder.setMessage(title)
                builder.setTitle(msg)
                dialog = builder.build()
                // Options are handled by index: 0 opens the receipt page, 1 the electronic proof
                // page, 2 starts picking a contract picture; other indices do nothing.
                dialog?.setListener(object : BottomOptionDialog.OptionListener {
                    override fun onOptionSelected(index: Int) {
                        if (index == 0) {
                            // Builds the page URL by appending the path, the chosen email and the
                            // iou's justiceId as query values.
                            val sb = StringBuffer()
                            sb.append(BaseBizAppLike.getInstance().appSecret)
                                    .append("/apph5/iou-case/alipay-debt-receipt.html")
                                    .append("?email=").append(email)
                                    .append("&contractId=").append(iouData.justiceId)
                            val nav = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                            nav.putExtra("url", sb.toString())
                            nav.navigate(mContext)
                        } else if (index == 1) {
                            val nav = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                            nav.putExtra("url", BaseBizAppLike.getInstance().appSecret + "/apph5/iou-econtract/app-elc-proof.html")
                            nav.navigate(mContext)
                        } else if (index == 2) {
                            contractHelper.selectContractPic()
                        }
                    }
                })
            }
            dialog?.show()
        }
    }

    /**
     * Rebuilds both lists from scratch on each result, so rows never duplicate across reloads.
     */
    override fun showContractInfo(result: IOUExtResult, isShowToast: Boolean) {
        this.contractContainer.removeAllViews()
        this.imageContainer.removeAllViews()
        val pdfUrl = result.pdfUrl
        val pdfTitle = result.pdfTitle
        val pdfContent = result.pdfContent
        // The PDF row is added first and only when pdfUrl is non-empty; its click opens that URL
        // through the helper.
        if (!TextUtils.isEmpty(pdfUrl)) {
            val row = VoucherRowView(mContext)
            row.setContent(R.mipmap.jietiao_app_ic_document_vacter_pdf, pdfTitle, pdfContent)
            row.setOnRowClickListener(View.OnClickListener { contractHelper.openPdfContract(iouId, pdfUrl) })
            this.contractContainer.addView(row.mView)
        }

        val contractList = result.exContractList
        val evidenceList = result.exEvidenceList

        //显示新版合同
        if (contractList != null && !contractList.isEmpty()) {
            for (contract in contractList) {
                val row = VoucherRowView(mContext)
                var status = contract.content
                var statusColor: Int
                var statusBg: Int
                // Status picks the label, text color and background: 1 and 2 and 4 replace the
                // text with a fixed label, while 3 and any other value keep contract.content in
                // grey with no background.
                when (contract.status) {
                    1 -> {
                        //限时合同
                        statusBg = R.drawable.jietiao_app_shape_voucher_status_blue
                        statusColor = Color.WHITE
                        status = "限时签约"
                    }
                    2 -> {
                        //最新收录
                        statusBg = R.drawable.jietiao_app_shape_voucher_status_green
                        statusColor = 0xff111111.toInt()
                        status = "最新收录"
                    }
                    3 -> {
                        statusBg = 0
                        statusColor = 0xff9b9b9b.toInt()
                    }
                    4 -> {
                        //过期未签
                        statusBg = 0
                        statusColor = 0xffef5350.toInt()
                        status = "过期未签"
                    }
                    else -> {
                        statusBg = 0
                        statusColor = 0xff9b9b9b.toInt()
                    }
                }

                val title = contract.title
                row.setContent(R.mipmap.jietiao_app_ic_document_vacter_pdf, title, status)
                row.setBackgroundAndTextColor(statusBg, statusColor)

                // Opening a status 2 contract marks the section for refresh so its "最新收录" state
                // can be reloaded on return.
                row.setOnRowClickListener(View.OnClickListener {
                    if (contract.status == 2) { //最新收录
                        needRefresh = true
                    }
                    contractHelper.openContractDetail(iouId, contract)
                })
                this.contractContainer.addView(row.mView)
            }
        }

        //显示凭证
        var noCheckCount = 0
        if (evidenceList != null && !evidenceList.isEmpty()) {
            for (evidence in evidenceList) {
                val row = VoucherRowView(mContext)
                var name: String
                // The type gives a default label, which a non-empty evidence.name overrides; for
                // example type 3 with an empty name shows "支付宝回单".
                when (evidence.type) {
                    1 -> name = "汇款凭证"
                    2 -> name = "收款凭证"
                    3 -> name = "支付宝回单"
                    else -> name = "其他凭证"
                }
                if (!TextUtils.isEmpty(evidence.name)) {
                    name = evidence.name
                }
                // fileType 2 gets the PDF icon; every other value gets the image icon.
                val imgResId = if (evidence.fileType == 2) {
                    R.mipmap.jietiao_app_ic_document_vacter_pdf
                } else {
                    R.mipmap.jietiao_app_ic_document_vacter_image
                }
                // Unchecked evidence shows the fixed new-record label on a green background;
                // checked evidence shows its own content in grey.
                val status = if (evidence.checked == 0)
                    "最新收录"
                else
                    evidence.content
                row.setContent(imgResId, name, status)
                if (evidence.checked == 0) {
                    row.setBackgroundAndTextColor(R.drawable.jietiao_app_shape_voucher_status_green, 0xff111111.toInt()) // 最新收录
                } else {
                    row.setBackgroundAndTextColor(0, 0xff9b9b9b.toInt())
                }
                // The justiceId is read when the row is clicked, falling back to an empty string
                // if the iou data is gone.
                row.setOnRowClickListener(View.OnClickListener {
                    if (evidence.checked == 0) {
                        needRefresh = true
                    }
                    contractHelper.openEvidence(iouId, mDetailPresenter.getIouData()?.justiceId ?: "", evidence)
                })
                this.imageContainer.addView(row.mView)
                if (evidence.checked == 0) {
                    noCheckCount++
                }
            }
        }
        // A count wins over the flag: with 2 unchecked items the toast reads "有2份最新收录的凭证" even if
        // isShowToast is false; "没有新凭证" shows only when the count is 0 and the flag is true.
        if (noCheckCount > 0) {
            val tip = String.format("有%d份最新收录的凭证", noCheckCount)
            ToastUtils.show(mContext, tip)
        } else if (isShowToast) {
            ToastUtils.show(mContext, "没有新凭证")
        }
    }

    /**
     * Inner class so it can read the outer mContext for screen density; each instance inflates and
     * owns one row view.
     */
    inner class VoucherRowView(context: Context) : View.OnClickListener {

        private var clickListener: View.OnClickListener? = null

        val mView: View = LayoutInflater.from(context).inflate(R.layout.jietiao_layout_row_detail_voucher, null)

        private val typeIcon: ImageView = mView.findViewById(R.id.iv_voucher_type)!!
        private val nameText: TextView = mView.findViewById(R.id.tv_voucher_name)!!
        private val descText: TextView = mView.findViewById(R.id.tv_voucher_desc)!!

        init {
            mView.setOnClickListener(this)
        }

        /**
         * Forwards clicks to the listener set later; a row with no listener ignores clicks.
         */
        override fun onClick(v: View) {
            if (clickListener != null) {
                clickListener!!.onClick(v)
            }
        }

        /**
        设置内容

        @param typeIcon 凭证图片标识
        @param name     凭证名称
        @param desc     凭证描述
         */
        fun setContent(typeIcon: Int, name: CharSequence, desc: CharSequence) {
            this.typeIcon.setImageResource(typeIcon)
            this.nameText.text = name
            this.descText.text = desc
        }

        /**
        设置背景和颜色

        @param descBackgroundRes 描述的背景资源，0 表示无背景
        @param color             描述的文字颜色
         */
        fun setBackgroundAndTextColor(descBackgroundRes: Int, color: Int) {
            // A resource id of 0 clears the background, so rows reused with 0 show plain colored
            // text.
            this.descText.setBackgroundResource(descBackgroundRes)
            this.descText.setTextColor(color)
            if (descBackgroundRes == 0) {
                this.descText.setPadding(0, 0, 0, 0)
            } else {
                // Side padding is 5 dp in pixels, for example density 3.0 gives 15 px; rows
                // without a background get no padding.
                val scale = mContext.resources.displayMetrics.density
                val padding = (scale * 5).toInt()
                this.descText.setPadding(padding, 0, padding, 0)
            }
        }


        /**
         * Replaces any earlier listener; only one listener per row is kept.
         */
        fun setOnRowClickListener(listener: View.OnClickListener) {
            this.clickListener = listener
        }
    }


}
