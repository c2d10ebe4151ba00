/*
 * View contract for a screen that shows banners and a news list, with loading, error and empty
 * states plus refresh and load-more controls.
 */
package com.hm.iou.news.list;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.news.business.list.view.NewsInfo;
import com.hm.iou.news.business.list.view.NewsItem;

import java.util.List;

public interface BannerListView extends HMBaseView {

    void showLoading();

    void showRefresh();

    void hideLoading();

    void showBanners(List<NewsInfo> bannerList);

    void showNewsList(List<NewsItem> newsList);

    void showError();

    void showEmpty();

    void finishRefresh();

    void finishLoadMore();

    void setLoadMoreEnabled(boolean enabled);
}
