/*
 * Renders one IouData record into a contract-detail header view. The layout is inflated once,
 * without a parent, when the helper is built, and is exposed as containerView for the caller to
 * attach. bindData then looks up each child by id and fills in text, image size, image loading and
 * visibility from the record. Some sections depend on the record: the signature image needs at
 * least two image files, the QR code needs a non-empty shareUrl and one of three settled statuses,
 * and the borrower phone row is finally decided by status.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import android.content.Context
import android.support.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.business.comm.DateUtil
import com.hm.iou.jietiao.business.comm.MoneyFormatter
import com.hm.iou.scancode.QrCodeUtil
import com.hm.iou.sharedata.dict.IOUStatusEnum
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ScreenUtil
import com.hm.iou.tools.ext.ViewClickHelper

class QiantiaoDetailHeaderViewHelper(val context: Context) {

    val containerView: View = LayoutInflater.from(context).inflate(R.layout.jietiao_layout_qiantiao_detail, null)

    /**
     * Casts the child to whatever type the caller asks for; the !! throws if the layout lacks the
     * id, so every id used here must exist in the inflated layout.
     */
    private fun <T: View> findChildView(@IdRes id: Int): T {
        return containerView.findViewById(id)!!
    }

    fun bindData(data: IouData) {
        val layStatusBar = containerView.findViewById<View>(R.id.lay_status_bar)!!
        val params = layStatusBar.layoutParams as LinearLayout.LayoutParams
        val height = ScreenUtil.getStatusBarHeight(context)
        // Pushes the status bar row below the system status bar only when a positive height is
        // reported; otherwise the margin stays as inflated.
        if (height > 0) {
            params.topMargin = height
            layStatusBar.layoutParams = params
        }


        findChildView<TextView>(R.id.tv_from_what_app).text = "合同编号:" + data.justiceId
        //借款标的
        findChildView<TextView>(R.id.tv_loan_object).text = data.thingsName + "(人民币)"
        //借款金额
        findChildView<TextView>(R.id.tv_loan_money).text = MoneyFormatter.formatAmount(data.amount)

        //借款时间
        findChildView<TextView>(R.id.tv_loan_term).text = "${DateUtil.formatDate(data.transDeadLine, "yyyy.MM.dd")}-${DateUtil.formatDate(data.scheduleReturnDate, "yyyy.MM.dd")}"
        //借款利息
        findChildView<TextView>(R.id.tv_loan_interest).text = if (data.interest <= 0) "免息" else MoneyFormatter.formatAmount(data.interest) + "元"
        // Falls back to fixed wording when the agreed annual rate is null or empty.
        val fieldOne = data.fieldOne
        findChildView<TextView>(R.id.tv_interest_rate).text = if (fieldOne.isNullOrEmpty()) "按照国家规定协商" else fieldOne //约定年化利率
        //借款用途
        findChildView<TextView>(R.id.tv_thing_purpose).text = data.todo
        //担保方式
        findChildView<TextView>(R.id.tv_warrenty).text = data.fieldTwo
        //还款附加说明
        val repayTerm: String
        // Two repayment modes get fixed wording; any other mode shows the enum's own name, looked
        // up from the type code.
        if (data.returnMode == ReturnWayEnumV2.OneMonth.type) {
            repayTerm = "约定【按月分期】还清"
        } else if (data.returnMode == ReturnWayEnumV2.Full.type) {
            repayTerm = "约定【到期日前】还清"
        } else {
            repayTerm = ReturnWayEnumV2.getInstance(data.returnMode).getName()
        }
        findChildView<TextView>(R.id.tv_return_style).text = repayTerm
        //应还本息总额
        findChildView<TextView>(R.id.tv_need_repay_money).text = MoneyFormatter.formatAmount(data.amount + data.interest)
        //应还本息转换大写
        findChildView<TextView>(R.id.tv_need_repay_money_big).text = "大写：" + ChineseAmountUtils.toChineseAmount((data.amount + data.interest).toInt().toString()) + " (圆)"
        //出借人姓名
        findChildView<TextView>(R.id.tv_loaner_name).text = data.loanerName + " (身份证尾号" + data.loanerIDCardwith + ")"
        //出借人手机号
        findChildView<TextView>(R.id.tv_loaner_phone).text = data.othersMobile
        //出借人邮箱
        findChildView<TextView>(R.id.tv_loaner_mail).text = data.loanerEmail
        //出借人银行名称
        findChildView<TextView>(R.id.tv_loaner_bankname).text = data.recvWayName
        //出借人银行卡号
        findChildView<TextView>(R.id.tv_loaner_bankcard).text = data.loanerAccount
        //订立司法机构
        findChildView<TextView>(R.id.tv_set_justice_unit).text = data.justiceOrgn


        //借款人姓名，
        val autograph = data.borrowerName + "(" + "身份证尾号" + data.idCardNum +")"
        findChildView<TextView>(R.id.tv_borrower_name).text = autograph
        //借款人手机号
        findChildView<TextView>(R.id.tv_borrower_phone).text = data.borrowerMobile
        //借款人邮箱
        findChildView<TextView>(R.id.tv_borrower_mail).text = data.borrowerEmail
        //若有手机号 则显示视图
        findChildView<View>(R.id.vg_borrower_phone).visibility = if (data.borrowerMobile.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The signature image is shown only when there are at least two image files; a null list
        // or fewer than two hides it.
        val ivAutograph = findChildView<ImageView>(R.id.iv_image)
        if (data.imageFiles == null || data.imageFiles.size < 2) {
            ivAutograph.visibility = View.GONE
        } else {
            ivAutograph.visibility = View.VISIBLE
            val width = context.resources.displayMetrics.widthPixels
            val multiplier = context.resources.displayMetrics.density
            // The image is a square whose side is the screen width minus 86dp, e.g. 1080px wide at
            // density 3 gives 1080 - 258 = 822px for both width and height.
            val realWidth = width - (multiplier *  86).toInt()
            val params = ivAutograph.layoutParams as LinearLayout.LayoutParams
            params.width = realWidth
            params.height = realWidth
            ivAutograph.layoutParams = params

            // Only the first two file values are used; after sorting, the later one is loaded into
            // the view and the earlier one opens in the gallery on click.
            val imgs = mutableListOf(data.imageFiles[0].value, data.imageFiles[1].value)
            imgs.sort()
            val imageLoader = ImageLoader.getInstance(context)
            imageLoader.loadWithPlaceholderAndError(imgs[1], ivAutograph, R.drawable.pic_impower_jietiao, R.drawable.pic_impower_jietiao_failed)

            ViewClickHelper.onClick(ivAutograph) {
                IouNavigator.openImageGallery(context, listOf(imgs[0]), 0)
            }
        }
        //贷款方授权书
        findChildView<TextView>(R.id.tv_instrument_authorization).text = context.resources.getString(R.string.jietiao_jietiao_detail_loaner_auth, data.fieldTwo)
        //借钱编号
        findChildView<TextView>(R.id.tv_contract_no).text = "合同编号:" + data.justiceId

        //有分享链接且欠条已生效时，显示合同二维码
        val shareUrl = data.shareUrl
        // The QR code and the authorization groups appear only with a non-empty share link and a
        // status of Finish, JustComplete or Offical; every other case hides both groups.
        if (!shareUrl.isNullOrEmpty() && (data.iouStatus == IOUStatusEnum.Finish.value || data.iouStatus == IOUStatusEnum.JustComplete.value || data.iouStatus == IOUStatusEnum.Offical.value)) {
            findChildView<View>(R.id.lay_auth_audit).visibility = View.VISIBLE
            findChildView<View>(R.id.gp_auth_loaner).visibility = View.VISIBLE
            // The QR bitmap is 90dp square converted to pixels, e.g. 180x180 at density 2.
            val multiplier = context.resources.displayMetrics.density
            findChildView<ImageView>(R.id.iv_qrcode_img).setImageBitmap(QrCodeUtil.createQrCode(shareUrl, (90 * multiplier).toInt(), (90 * multiplier).toInt(), null))
        } else {
            findChildView<View>(R.id.lay_auth_audit).visibility = View.GONE
            findChildView<View>(R.id.gp_auth_loaner).visibility = View.GONE
        }


        // This runs after the phone-based visibility set above, so it decides the final visibility
        // of vg_borrower_phone: hidden for WaitConfirm, TimeoutUnSign and Refused, shown for any
        // other status.
        if (data.iouStatus == IOUStatusEnum.WaitConfirm.value || data.iouStatus == IOUStatusEnum.TimeoutUnSign.value || data.iouStatus == IOUStatusEnum.Refused.value) {
            findChildView<View>(R.id.line_18).visibility = View.GONE
            findChildView<View>(R.id.vg_borrower_phone).visibility = View.GONE
        } else {
            //签收成功
            findChildView<View>(R.id.line_18).visibility = View.VISIBLE
            findChildView<View>(R.id.vg_borrower_phone).visibility = View.VISIBLE
        }


    }
}
