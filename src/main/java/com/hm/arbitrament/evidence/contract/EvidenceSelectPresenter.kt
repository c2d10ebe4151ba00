/*
 * Presenter contract for evidence selection with no members beyond BaseMarker.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.BaseMarker

interface EvidenceSelectPresenter : BaseMarker
