/*
 * Marker interface for the IOU list presenter; it adds nothing to BaseMarker.
 */
package com.hm.iou.jietiao.business.list2;

import com.hm.iou.base.mvp.BaseMarker;

public interface IouListPresenter extends BaseMarker {

}
