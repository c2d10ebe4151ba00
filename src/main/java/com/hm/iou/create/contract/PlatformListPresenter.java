/*
 * Presenter contract for the platform list screen; adds nothing to BaseMarker.
 */
package com.hm.iou.create.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface PlatformListPresenter extends BaseMarker {

}
