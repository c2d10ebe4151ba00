/*
 * Presenter contract implemented by EvidenceSubmitPresenter; declares nothing beyond BaseMarker.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.BaseMarker

interface EvidencePresenter : BaseMarker
