/*
 * Marker presenter for the banner screen; it declares nothing beyond BaseMarker.
 */
package com.hm.iou.news.list;

import com.hm.iou.base.mvp.BaseMarker;

public interface BannerPresenter extends BaseMarker {
}
