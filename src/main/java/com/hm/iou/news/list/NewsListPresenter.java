/*
 * Marker presenter for the news list; it adds nothing to BaseMarker.
 */
package com.hm.iou.news.list;

import com.hm.iou.base.mvp.BaseMarker;

public interface NewsListPresenter extends BaseMarker {


}
