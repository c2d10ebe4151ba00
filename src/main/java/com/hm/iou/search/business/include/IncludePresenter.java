/*
 * Marker interface for the inclusion presenter, adding nothing to BaseMarker.
 */
package com.hm.iou.search.business.include;

import com.hm.iou.base.mvp.BaseMarker;

public interface IncludePresenter extends BaseMarker {

}
