/*
 * Marker interface for the location-select presenter; it adds nothing to BaseMarker.
 */
package com.hm.iou.location;

import com.hm.iou.base.mvp.BaseMarker;

public interface LocationSelectPresenter extends BaseMarker {
}
