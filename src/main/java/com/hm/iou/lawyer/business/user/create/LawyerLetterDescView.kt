package com.hm.iou.lawyer.business.user.create

import com.hm.iou.base.mvp.HMBaseView

/**
 * 律师函详情
 */
interface LawyerLetterDescView : HMBaseView
