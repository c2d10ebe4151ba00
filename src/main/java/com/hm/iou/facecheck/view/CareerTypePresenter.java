/*
 * Presenter marker for the career-type step; it declares no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface CareerTypePresenter extends BaseMarker {
}
