/*
 * View contract for the share-detail page; it adds nothing to HMBaseView.
 */
package com.hm.iou.iouqrcode.business.qj.create

import com.hm.iou.base.mvp.HMBaseView

interface ShareDetailView : HMBaseView
