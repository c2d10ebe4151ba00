/*
 * Binds QR code record items into history rows: nine text fields, a badge counting contracts that
 * wait for signature, and two clickable children whose taps reach the activity's child-click
 * listener. The adapter's rows can also be found or removed by code id instead of by position.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.record

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.iouqrcode.R
import com.hm.iou.uikit.HMDotTextView

class QRCodeRecordAdapter :
    BaseQuickAdapter<QRCodeRecordItem, BaseViewHolder>(R.layout.item_iouqrcode_list_interest_loan_e) {

    /**
     * Scans the current rows in order and returns the first one whose iQRCodeId equals codeId, or
     * null if none matches.
     */
    fun findItemByCodeId(codeId: String): QRCodeRecordItem? {
        for (i in 0 until mData.size) {
            val bean = mData[i]
            if (codeId == bean.iQRCodeId) {
                return bean
            }
        }
        return null
    }

    /**
     * Removes only the first matching row; if the id is not in the list, nothing happens.
     */
    fun removeItemByCodeId(codeId: String) {
        var index = -1
        for (i in 0 until mData.size) {
            val item = mData[i]
            if (codeId == item.iQRCodeId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            remove(index)
        }
    }


    override fun convert(helper: BaseViewHolder?, item: QRCodeRecordItem?) {
        if (item != null) {
            helper?.setText(R.id.tv_status, item.iQRCodeStatus)
            helper?.setText(R.id.tv_supervision_start_time, item.iBorrowTime)
            helper?.setText(R.id.tv_borrower_amount, item.iBorrowMoney)
            helper?.setText(R.id.tv_interest_value, item.iTotalInterest)
            helper?.setText(R.id.tv_pay_method, item.iReturnType)
            helper?.setText(R.id.tv_borrower_total_pay_value, item.iReturnTotalMoney)
            helper?.setText(R.id.tv_overdue_interest_value, item.iOverDueInterestRate)
            helper?.setText(R.id.tv_signature_pay_type, item.iSignaturePayType)
            helper?.setText(R.id.tv_time_out_alert_num, item.iRemindContractNum)
            val tvTip = helper?.getView<HMDotTextView>(R.id.tv_tip)
            if (tvTip != null) {
                // A null count is treated as 0. Above 99 shows the overflow badge, 1 to 99 shows
                // the number (7 shows "7"), and 0 or less makes the badge invisible while it keeps
                // its layout space.
                val num = item.iWaiteSignContractNum ?: 0
                if (num > 99) {
                    tvTip.visibility = View.VISIBLE
                    tvTip.showOverflow()
                } else if (num >= 1) {
                    tvTip.visibility = View.VISIBLE
                    tvTip.text = num.toString()
                } else {
                    tvTip.visibility = View.INVISIBLE
                }
            }
            helper?.addOnClickListener(R.id.iv_history_menu)
            helper?.addOnClickListener(R.id.tv_contract_list)
        }

    }
}
