/*
 * Marker presenter interface that adds nothing beyond BaseMarker.
 */
package com.hm.iou.jietiao.business.detailv2.elec.pdf;

import com.hm.iou.base.mvp.BaseMarker;

public interface PdfContractPresenter  extends BaseMarker {
}
