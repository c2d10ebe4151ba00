/*
 * Runs one category tab of a news feed with a page size of 10. setCategory is the entry point and
 * must come first: it stores the category that every list request and cache key uses, draws
 * placeholder rows and cached banners, and then starts the banner request and the first-page
 * request. refresh loads page 1 and records its ids in loadedIds. loadNextPage fetches the
 * following pages, drops items already in page 1 and appends the rest to newsList, which backs
 * onItemClick positions. Banners are fetched, cached and shown only for category 5, and they use
 * their own disposable, so list requests never cancel them.
 */
package com.hm.iou.news.list.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.log.LogHelper;
import com.hm.iou.news.NewsNavigator;
import com.hm.iou.news.api.NewsApi;
import com.hm.iou.news.bean.BannerItemBean;
import com.hm.iou.news.bean.NewsListItemBean;
import com.hm.iou.news.business.list.view.NewsInfo;
import com.hm.iou.news.list.BannerListView;
import com.hm.iou.news.list.BannerPresenter;
import com.hm.iou.news.list.NewsListHelper;
import com.hm.iou.tools.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NewsTabPresenter extends BasePresenter2<BannerListView> implements BannerPresenter {

    /**
     * Last page loaded successfully. Requests use pageNo + 1, the value only advances on success,
     * and refresh resets it to 1.
     */
    private int pageNo = 1;
    private List<NewsListItemBean> newsList;
    /**
     * Shared by refresh and loadNextPage, so only the latest list request delivers its callbacks.
     */
    private Disposable listDisposable;
    private Disposable bannerDisposable;
    /**
     * The banners last shown, whether from the cache or the network. onBannerClick indexes into
     * this list by position.
     */
    private List<BannerItemBean> bannerList;
    /**
     * Stays 0 until setCategory is called. It is sent with every list request and used as the
     * cache key, and only the value 5 enables banners.
     */
    private int category;
    /**
     * Ids from the most recent first page only. Pages loaded later are not added, so repeats are
     * filtered against page 1 alone.
     */
    private Set<Long> loadedIds;

    public NewsTabPresenter(Context context, BannerListView view) {
        super(context, view);
        pageNo = 1;
        loadedIds = new HashSet<>();
    }

    @Override
    public void init() {

    }

    private void cacheNewsList() {
        NewsListHelper.saveNewsList(mContext.getApplicationContext(), newsList, category);
    }

    /**
     * Reads the cache saved under the current category, so each tab falls back to its own rows.
     * newsList is replaced even when that cache is empty.
     */
    private void loadCachedList() {
        List<NewsListItemBean> cacheList = NewsListHelper.loadNewsList(mContext.getApplicationContext(), category);
        newsList = cacheList;
        if (cacheList != null && !cacheList.isEmpty()) {
            mView.setLoadMoreEnabled(false);
            mView.finishLoadMore();
            ((BannerListView) mView).showNewsList(NewsListHelper.toListItems(cacheList));
            mView.showError();
            ToastUtils.show(mContext, "网络不给力");
        }
    }

    /**
     * Shows banners saved by an earlier successful loadBanner, so the header is filled before the
     * network answers.
     */
    private void showCachedBanners() {
        // banners exist only for category 5
        if (category != 5) {
            return;
        }
        bannerList = NewsListHelper.loadBanners(mContext);
        if (bannerList != null && !bannerList.isEmpty()) {
            ((BannerListView) mView).showBanners(NewsListHelper.toBannerItems(bannerList));
        }
    }

    private void showPlaceholderItems() {
        ((BannerListView) mView).showNewsList(NewsListHelper.createPlaceholderItems());
    }

    public void onItemClick(int position) {
        if (newsList == null || position >= newsList.size()) {
            return;
        }
        NewsListItemBean itemBean = newsList.get(position);
        NewsNavigator.openNews(mContext, itemBean.getUrl(), itemBean.getAutoId(), itemBean.isAdvert());
    }

    /**
     * The category is stored before anything else because the placeholder, banner and refresh
     * steps all read it. The placeholder rows stay until refresh or the cache passes real items to
     * showNewsList.
     */
    public void setCategory(int category) {
        this.category = category;
        showPlaceholderItems();
        showCachedBanners();
        loadBanner();
        refresh();
    }

    public void loadNextPage() {
        LogHelper.logInfo("====getNextPage: pageNo = " + (pageNo + 1));
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }
        Flowable observable = NewsApi.getNewsList(pageNo + 1, 10, category)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<NewsListItemBean>> observer = new ProgressObserver<List<NewsListItemBean>>(mView) {
            @Override
            public void onHandleSuccess(List<NewsListItemBean> list) {
                pageNo++;
                ((BannerListView) mView).showLoading();
                if (newsList == null) {
                    newsList = new ArrayList<>();
                }
                if (list != null) {
                    // drop items already delivered by the first page
                    Iterator<NewsListItemBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        NewsListItemBean bean = iterator.next();
                        if (loadedIds.contains(bean.getAutoId())) {
                            iterator.remove();
                        }
                    }
                    // The removal works on list itself, so showNewsList and the size check below
                    // see only the new items. For example, if page 1 held ids 1–10 and page 2
                    // returns ids 9–18, ids 9 and 10 are dropped and 8 items are appended. Because
                    // 8 is below 10, the showError branch is taken.
                    newsList.addAll(list);
                }
                // The whole accumulated newsList is saved under this category, not just the new
                // page.
                cacheNewsList();
                ((BannerListView) mView).showNewsList(NewsListHelper.toListItems(list));
                if (list == null || list.size() < 10) {
                    ((BannerListView) mView).showError();
                } else {
                    ((BannerListView) mView).showRefresh();
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                ((BannerListView) mView).showLoading();
                ((BannerListView) mView).hideLoading();
                ToastUtils.show(mContext, "网络不给力");
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        };
        observable.subscribeWith(observer);
        listDisposable = observer;
    }

    public void loadBanner() {
        // banners exist only for category 5
        if (category != 5) {
            return;
        }
        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
        }
        Flowable observable = NewsApi.getBannerList()
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<BannerItemBean>> observer = new ProgressObserver<List<BannerItemBean>>(mView) {
            @Override
            public void onHandleSuccess(List<BannerItemBean> list) {
                // A null list logs a size of 0 here, and is then stored and cached as it is.
                LogHelper.logInfo("获取banner成功: size = %d", list != null ? list.size() : 0);

                // The field and the cache are both replaced with the same list, so onBannerClick
                // positions match the banners passed to showBanners.
                bannerList = list;
                NewsListHelper.saveBanners(mContext, bannerList);

                List<NewsInfo> newsInfoList = NewsListHelper.toBannerItems(list);
                ((BannerListView) mView).showBanners(newsInfoList);
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                // A failure only logs; any cached banners already shown by showCachedBanners stay
                // on screen.
                LogHelper.logDebug("occurs exception: code = %s, msg = %s", code, msg);
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        };
        observable.subscribeWith(observer);
        bannerDisposable = observer;
    }

    public void refresh() {
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }
        Flowable observable = NewsApi.getNewsList(1, 10, category)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<NewsListItemBean>> observer = new ProgressObserver<List<NewsListItemBean>>(mView) {
            @Override
            public void onHandleSuccess(List<NewsListItemBean> list) {
                // A successful first page resets pageNo, replaces newsList and rebuilds loadedIds
                // from scratch. If the page is null or empty, loadedIds stays empty.
                pageNo = 1;
                ((BannerListView) mView).showLoading();
                if (newsList != null) {
                    newsList.clear();
                }
                newsList = list;
                loadedIds.clear();
                //缓存数据
                cacheNewsList();
                if (newsList != null && !newsList.isEmpty()) {
                    ((BannerListView) mView).setLoadMoreEnabled(false);
                    ((BannerListView) mView).finishLoadMore();
                    ((BannerListView) mView).showNewsList(NewsListHelper.toListItems(newsList));

                    // These are the ids that loadNextPage filters against.
                    for (NewsListItemBean bean : newsList) {
                        loadedIds.add(bean.getAutoId());
                    }

                    if (list.size() < 10) {
                        ((BannerListView) mView).showError();
                    } else {
                        ((BannerListView) mView).showRefresh();
                    }
                } else {
                    ((BannerListView) mView).finishLoadMore();
                    ((BannerListView) mView).showEmpty();
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                ((BannerListView) mView).showLoading();
                // Rows already on screen are kept and only a toast appears; otherwise the
                // per-category cache is shown if it has items.
                if (newsList != null && !newsList.isEmpty()) {
                    ToastUtils.show(mContext, "网络不给力");
                } else {
                    ((BannerListView) mView).finishLoadMore();
                    ((BannerListView) mView).finishRefresh();
                    //加载缓存的数据
                    loadCachedList();
                }
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        };
        observable.subscribeWith(observer);
        listDisposable = observer;
    }

    /**
     * Stale positions and banners with an empty link are ignored. The analytics event is logged
     * only for banners that will actually open.
     */
    public void onBannerClick(int position) {
        if (bannerList == null || position >= bannerList.size()) {
            return;
        }
        BannerItemBean bannerItemBean = bannerList.get(position);
        if (TextUtils.isEmpty(bannerItemBean.getLinkUrl())) {
            return;
        }
        AnalyticsUtils.onEvent(mContext, "news_toutiao_ad_click");
        NewsNavigator.openNews(mContext, bannerItemBean.getLinkUrl(), bannerItemBean.getAutoId(), bannerItemBean.isAdvert());
    }

}
