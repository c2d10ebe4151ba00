/*
 * View contract for the news list screen: loading, refresh and load-more states, showing NewsItem
 * rows, and removing an item or marking it read by its autoId.
 */
package com.hm.iou.news.list;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.news.business.list.view.NewsItem;

import java.util.List;

public interface NewsListView extends HMBaseView {

    void showLoading();

    void showRefresh();

    void hideLoading();

    void showNewsList(List<NewsItem> newsList);

    void showError();

    void showEmpty();

    void removeNews(long autoId);

    void finishRefresh();

    void finishLoadMore();


    void setLoadMoreEnabled(boolean enabled);

    void markNewsRead(long autoId);
}
