package com.hm.iou.lawyer.business.lawyer.workbench.list

import com.hm.iou.base.mvp.BaseMarker

/**
 * 律师咨询订单列表
 */
interface LawyerConsultOrderListPresenterContract : BaseMarker
