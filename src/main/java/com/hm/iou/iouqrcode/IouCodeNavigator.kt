/*
 * Central navigation entry points for the QR-code and borrow-square screens. Each function either
 * resolves an in-app route through Router (face check, friend detail, IOU creation, borrow
 * preparation) or builds an explicit Intent for an Activity, packing the caller's ids or bean
 * fields as extras. Functions that take a requestCode hand it to the router's navigate call. The
 * rest simply start the target.
 */
package com.hm.iou.iouqrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.iouqrcode.bean.CreateQRCodeParameterBean
import com.hm.iou.iouqrcode.bean.QRCodeRecordBean
import com.hm.iou.iouqrcode.bean.QiuJieCodeDetailBean
import com.hm.iou.iouqrcode.business.create.CreateQRCodeActivity
import com.hm.iou.iouqrcode.business.list.contract.ReceiveContractListActivity
import com.hm.iou.iouqrcode.business.list.qrcode.history.HistoryListActivity
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.ApplyListActivity
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.MyAttentionListActivity
import com.hm.iou.iouqrcode.business.qj.detail.QJCodeDetailActivity
import com.hm.iou.iouqrcode.business.qrcode.QRCodeDetailActivity
import com.hm.iou.iouqrcode.dict.SignaturePayTypeEnum
import com.hm.iou.router.Router
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ext.BundleHelper

object IouCodeNavigator {

    @JvmStatic
    fun navigateToFaceCheck(context: Context, requestCode: Int) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness")
            .navigate(context, requestCode)
    }

    @JvmStatic
    fun navigateToFriendDetail(context: Context, userId: String) {
        // Uri.encode escapes the user id so characters such as & or = cannot split the query or
        // add parameters.
        IntentUtils.openUrl(context, "hmiou://m.54jietiao.com/message/firend_detail?userId=${Uri.encode(userId)}")
    }

    /**
     * 跳转到二维码详情页面
     */
    @JvmStatic
    fun navigateToQRCodeDetail(content: Context, qrCodeId: String?) {
        val intent = Intent(content, QRCodeDetailActivity::class.java)
        // qrCodeId may be null. It is stored unchanged as a nullable String extra under this key.
        intent.putExtra("qr_code_id",qrCodeId)
        content.startActivity(intent)
    }

    @JvmStatic
    fun navigateToReceiveContractList(content: Context, qrCodeId: String?) {
        val intent = Intent(content, ReceiveContractListActivity::class.java)
        intent.putExtra("qr_code_id",qrCodeId)
        content.startActivity(intent)
    }

    @JvmStatic
    fun navigateToHistoryList(content: Context) {
        content.startActivity(Intent(content, HistoryListActivity::class.java))
    }

    /**
     * 跳转到我关注的
     */
    @JvmStatic
    fun navigateToMyAttentionList(context: Context) {
        val intent = Intent(context, MyAttentionListActivity::class.java)
        // Starting an Activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity context leaves the new screen in
        // the caller's task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


    @JvmStatic
    fun navigateToElecIouCreate(context: Context,borrowCode: String,data: QiuJieCodeDetailBean, requestCode: Int) {
        Router.getInstance()
            .resolve("hmiou://m.54jietiao.com/iou_create/elec_iou_by_qrcode")
            .apply {
                // Copies the code id and selected fields of the detail bean. Interest, deadline
                // and the overdue type are sent as strings via toString.
                putExtra("code_id",borrowCode)
                putExtra("name",data.name)
                putExtra("idcard",data.endIdCard)
                putExtra("amount",data.amount)
                putExtra("interest",data.interest.toString())
                putExtra("days",data.deadline.toString())
                putExtra("overdue",data.overdueInterestType.toString())
                putExtra("return_mode",data.returnMode)
            }
            .navigate(context,requestCode)
    }

    /**
     * 跳转到收到的订单
     */
    @JvmStatic
    fun navigateToApplyList(context: Context) {
        val intent = Intent(context, ApplyListActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 创建二维码
     */
    @JvmStatic
    fun navigateToCreateQRCode(content: Context, qrCode: QRCodeRecordBean) {
        val intent = Intent(content, CreateQRCodeActivity::class.java)
        val parameterBean = CreateQRCodeParameterBean()
        val qrCodeRecordBean = qrCode
        // Record fields are copied one-to-one into the parameter bean. Only deadline changes type,
        // becoming a String.
        parameterBean.mBorrowerLimit = qrCodeRecordBean.opponentRequest
        parameterBean.mBorrowLimitCodeList = qrCodeRecordBean.labelCodes
        parameterBean.mBorrowMoney = qrCodeRecordBean.amount
        parameterBean.mBorrowNumber = qrCodeRecordBean.maxContractNum
        parameterBean.mBorrowTime = qrCodeRecordBean.deadline.toString()
        parameterBean.mTotalInterest = qrCodeRecordBean.interest

        // 逾期利率
        val overdueInterestType = qrCodeRecordBean.overdueInterestType
        // A missing overdue type stays null instead of being looked up, so getOverdueRateByType
        // only ever receives a real type.
        parameterBean.mOverDueInterestRate = if (overdueInterestType == null) {
            null
        } else {
            OverdueRateEnum.getOverdueRateByType(overdueInterestType)
        }

        val signPayType = qrCodeRecordBean.payMode
        // A missing pay mode is treated as type 0 before the enum lookup.
        parameterBean.mSignaturePayType = SignaturePayTypeEnum.fromType(signPayType ?: 0)
        intent.putExtra("parameter", parameterBean)
        content.startActivity(intent)
    }

    /**
     * 跳转借条签约准备
     */
    @JvmStatic
    fun navigateToElecBorrowCreatePrepare(context: Context) {
        Router.getInstance()
                .resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness")
                .apply {
                    // The liveness route is opened first and carries the next route, including
                    // create_borrow_apply=1, in its url extra.
                    putExtra("url", "hmiou://m.54jietiao.com/iou_create/elec_borrow_create_prepare?create_borrow_apply=1")
                }
                .navigate(context)
    }

    /**
     * 跳转借款广场申请列表查看
     */
    @JvmStatic
    fun navigateToQJCodeDetail(context: Context, applyId: String) {
        // Extras are built as key/value pairs and spread into BundleHelper.putAll, so further keys
        // can be added to the array.
        val pairs = arrayOf<Pair<String, Any?>>("qj_code_id" to applyId)
        val bundle = Bundle()
        BundleHelper.putAll(bundle, *pairs)
        val intent = Intent(context, QJCodeDetailActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
