/*
 * A marker type for the receive-contract presenter, declaring no methods.
 */
package com.hm.iou.iouqrcode.business.list.contract

import com.hm.iou.base.mvp.BaseMarker

interface ReceiveContractPresenter : BaseMarker
