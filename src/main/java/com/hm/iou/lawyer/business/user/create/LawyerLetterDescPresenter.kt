package com.hm.iou.lawyer.business.user.create

import com.hm.iou.base.mvp.BaseMarker

/**
 * 律师函详情
 */
interface LawyerLetterDescPresenter : BaseMarker
