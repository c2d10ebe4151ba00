package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	  还款计划页Presenter
 *
 */

interface ReturnPlanPresenter : BaseMarker
