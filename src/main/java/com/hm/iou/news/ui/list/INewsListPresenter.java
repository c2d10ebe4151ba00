package com.hm.iou.news.ui.list;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * Marker presenter for the favorites news list.
 */
public interface INewsListPresenter extends BaseMarker {
}
