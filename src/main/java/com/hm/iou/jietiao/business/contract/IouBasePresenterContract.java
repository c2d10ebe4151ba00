/*
 * Marker interface with no methods that places IOU presenter contracts under BaseMarker.
 */
package com.hm.iou.jietiao.business.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface IouBasePresenterContract extends BaseMarker {
}
