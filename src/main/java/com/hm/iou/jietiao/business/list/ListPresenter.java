/*
 * Presenter contract for the settled-IOU list; it adds nothing to BaseMarker.
 */
package com.hm.iou.jietiao.business.list;

import com.hm.iou.base.mvp.BaseMarker;

public interface ListPresenter extends BaseMarker {
}
