/*
 * Empty sub-presenter interface that only extends BaseMarker.
 */
package com.hm.iou.pay.elecvipcard

import com.hm.iou.base.mvp.BaseMarker

interface ElecReceiveVipCardSubPresenter : BaseMarker {

}
