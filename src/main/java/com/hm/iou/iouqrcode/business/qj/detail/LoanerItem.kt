/*
 * Loaner entry; on click NormalShareView sends its id and loanerUid to checkLoaner.
 */
package com.hm.iou.iouqrcode.business.qj.detail

interface LoanerItem {

    val id: String
    val loanerUid: String
    val iName: String
    val iHeaderUrl: String
}
