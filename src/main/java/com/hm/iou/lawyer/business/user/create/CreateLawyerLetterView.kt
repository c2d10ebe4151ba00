package com.hm.iou.lawyer.business.user.create

import com.hm.iou.base.mvp.HMBaseView

/**
 * 发起律师函
 */
interface CreateLawyerLetterView : HMBaseView
