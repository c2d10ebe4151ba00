/*
 * Presenter marker for the adult-notice page; it adds nothing to BaseMarker.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface AdultNoticePresenter extends BaseMarker {
}
