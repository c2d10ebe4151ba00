/*
 * Read-only view of one news list entry, with its row type supplied through MultiItemEntity.
 */
package com.hm.iou.news.business.list.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface NewsItem extends MultiItemEntity {

    String getTitle();
    String getContent();
    String getSummary();
    String getTime();
    boolean isVisible();
    long getId();

    String[] getImages();
}
