/*
 * Wraps each ReceiveContractBean as a ContractItem so the contract list can read label-prefixed
 * text and a status icon from it. Each getter returns what its body formats, not what its name
 * says: getAmount gives the lender name, getLenderName gives the return date and getCreateTime
 * gives the return way.
 */
package com.hm.iou.iouqrcode.helper

import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.ReceiveContractBean
import com.hm.iou.sharedata.dict.IOUStatusEnum

object ContractItemMapper {
    private class ReceiveContractItem(private val bean: ReceiveContractBean): com.hm.iou.iouqrcode.business.list.contract.ContractItem {
        /**
         * Returns a drawable resource for four IOU statuses, and 0 (no icon) for any other status.
         */
        override fun getStatus(): Int {
            val iouStatus = bean.iouStatus
            if (iouStatus == IOUStatusEnum.WaitConfirm.value) {
                return R.drawable.list_status_wait_repay
            } else if (iouStatus == IOUStatusEnum.TimeoutUnSign.value) {
                return R.drawable.list_status_timeout_expired
            } else if (iouStatus == IOUStatusEnum.JustComplete.value) {
                return R.drawable.list_status_finished
            } else if (iouStatus == IOUStatusEnum.Refused.value) {
                return R.drawable.list_status_rejected
            }

            return 0
        }

        override fun getITitle(): String {
            // %S upper-cases the formatted value, unlike %s.
            return "借条：¥%S".format(bean.amount)
        }

        override fun getAmount(): String {
            return "出借方：%S".format(bean.loanerName)
        }

        override fun getBorrowerName(): String {
            return "借到方：%S".format(bean.borrowerName)
        }

        override fun getLenderName(): String {
            var returnDate = bean.scheduleReturnDate
            try {
                // Keeps the part before the first space and swaps dashes for dots, so a value
                // shaped like YYYY-MM-DD hh:mm shows as YYYY.MM.DD. On any exception the raw value
                // is shown instead.
                returnDate = bean.scheduleReturnDate.split(" ")[0].replace("-",".")
            } catch (e:Exception) {
            }

            val value: String = "最近归还：%S".format(returnDate)

            return value
        }

        override fun getCreateTime(): String {
            return "归还方式：%S".format(bean.returnWayDesc)
        }

        override fun getIouId(): String {
            return bean.iouId
        }
    }

    /**
     * A null list yields an empty list; otherwise there is one item per bean, in input order.
     */
    fun toContractItems(list: List<ReceiveContractBean>?) :ArrayList<com.hm.iou.iouqrcode.business.list.contract.ContractItem> {
        val items = arrayListOf<com.hm.iou.iouqrcode.business.list.contract.ContractItem>()

        list?.forEach {
            items.add(ReceiveContractItem(it))
        }

        return items
    }

}
