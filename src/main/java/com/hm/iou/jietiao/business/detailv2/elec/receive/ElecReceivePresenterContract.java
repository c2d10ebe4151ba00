/*
 * Presenter marker type with no members beyond its BaseMarker parent.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import com.hm.iou.base.mvp.BaseMarker;

public interface ElecReceivePresenterContract extends BaseMarker {

}
