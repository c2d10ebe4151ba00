/*
 * View contract for an evidence sub-view that adds no methods to HMBaseView.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.HMBaseView

interface EvidenceSubView : HMBaseView
