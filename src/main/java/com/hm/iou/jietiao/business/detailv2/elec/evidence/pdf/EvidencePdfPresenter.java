/*
 * Empty marker contract for the evidence PDF screen's presenter.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.pdf;

import com.hm.iou.base.mvp.BaseMarker;

public interface EvidencePdfPresenter extends BaseMarker {

}
