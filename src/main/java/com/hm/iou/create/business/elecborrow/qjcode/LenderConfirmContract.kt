/*
 * Declares an empty marker interface that extends BaseMarker and adds no members.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.BaseMarker

interface LenderConfirmContract : BaseMarker {

}
