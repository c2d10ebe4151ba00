/*
 * Read-only accessors the view uses to draw one banner item.
 */
package com.hm.iou.news.business.list.view;

/**
 * Banner item as the view shows it.
 */
public interface NewsInfo {

    String getImageUrl();

    String getTitle();

    String getTime();

    String getSource();
}
