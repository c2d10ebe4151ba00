/*
 * Presenter contract for the draft list; it declares no methods of its own.
 */
package com.hm.iou.jietiao.business.draftlist;

import com.hm.iou.base.mvp.BaseMarker;

public interface DraftPresenter extends BaseMarker {
}
