/*
 * Extends the business base view with building a contract PDF from a contract id, sign id and
 * password.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.create.business.comm.BusinessBaseView

interface QJCodePayCommView : BusinessBaseView {

    fun createPdf(contentId: String, signId: String, signPwd: String)
}
