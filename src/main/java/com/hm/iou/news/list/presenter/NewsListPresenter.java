/*
 * Runs a paged list backed by NewsApi.getFavoriteList with a page size of 10. refresh loads page 1
 * and replaces the list, and loadNextPage appends the pages after it. Each successful load writes
 * the accumulated list to the default cache through NewsListHelper. That cache is read back only
 * when a refresh fails while nothing is on screen. newsList mirrors the rows in the view, so a row
 * position indexes into it, and removals from toggleFavorite or an EventBus TimeWrapper event are
 * applied to both the view and newsList. The presenter registers with EventBus on construction, so
 * onDestroy must be called to unregister it.
 */
package com.hm.iou.news.list.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.news.NewsNavigator;
import com.hm.iou.news.api.NewsApi;
import com.hm.iou.news.bean.NewsListItemBean;
import com.hm.iou.news.model.TimeWrapper;
import com.hm.iou.news.ui.list.INewsListPresenter;
import com.hm.iou.news.list.NewsListHelper;
import com.hm.iou.news.list.NewsListView;
import com.hm.iou.tools.ToastUtils;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListPresenter extends BasePresenter<NewsListView> implements INewsListPresenter {

    /**
     * Last page loaded successfully. loadNextPage requests pageNo + 1 and only increments it on
     * success, so a failed request asks for the same page again; refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Items in the same order as the rows in the view, so a row position is an index into this
     * list. It is null until a request or the cache fills it.
     */
    private List<NewsListItemBean> newsList;
    /**
     * The in-flight list request. refresh and loadNextPage share it, so starting either one
     * cancels whichever is still pending, and only the latest callbacks change newsList.
     */
    private Disposable disposable;

    public NewsListPresenter(Context context, NewsListView newsListView) {
        super(context, newsListView);
        // This registration pairs with the unregister in onDestroy; without that call the default
        // bus keeps holding this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The wrapper's timestamp is compared with each item's autoId. The first match is removed from
     * the view and from newsList. The empty state is shown once no items remain, and also when
     * newsList was never loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFavoriteChanged(TimeWrapper wrapper) {
        mView.removeNews(wrapper.timestamp);
        if (newsList != null) {
            Iterator<NewsListItemBean> iterator = newsList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAutoId() == wrapper.timestamp) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (newsList == null || newsList.isEmpty()) {
            mView.showEmpty();
        }
    }

    private void cacheNewsList() {
        NewsListHelper.saveDefaultNewsList(mContext.getApplicationContext(), newsList);
    }

    /**
     * Reached only from refresh's error path when nothing is on screen. newsList is replaced even
     * when the cache is null or empty, and in that case nothing is drawn. Load-more is turned off
     * because cached rows have no page to continue from.
     */
    private void loadCachedList() {
        List<NewsListItemBean> cacheList = NewsListHelper.loadDefaultNewsList(mContext.getApplicationContext());
        newsList = cacheList;
        if (cacheList != null && !cacheList.isEmpty()) {
            mView.setLoadMoreEnabled(false);
            mView.finishLoadMore();
            mView.showNewsList(NewsListHelper.toListItems(cacheList));
            mView.showError();
            ToastUtils.show(mContext, "网络不给力");
        }
    }

    /**
     * A position past the end of newsList is ignored, for example a tap arriving after a refresh
     * shrank the list. An item whose state flag is false is not opened; the view is asked to mark
     * it instead.
     */
    public void onItemClick(int position) {
        if (newsList == null || position >= newsList.size()) {
            return;
        }
        NewsListItemBean itemBean = newsList.get(position);
        if (itemBean.isState()) {
            NewsNavigator.openNews(mContext, itemBean.getUrl(), itemBean.getAutoId(), itemBean.isAdvert());
        } else {
            mView.markNewsRead(itemBean.getAutoId());
        }
    }

    /**
     * After a refresh pageNo is 1, so this fetches page 2, and pageNo becomes 2 only if that
     * request succeeds.
     */
    public void loadNextPage() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        String token = UserManager.getInstance(mContext).getUserInfo().getUserId();
        Flowable observable = NewsApi.getFavoriteList(token, pageNo + 1, 10)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<NewsListItemBean>> observer = new ProgressObserver<List<NewsListItemBean>>(mView) {
            @Override
            public void onHandleSuccess(List<NewsListItemBean> list) {
                pageNo++;
                mView.showLoading();
                if (newsList == null) {
                    newsList = new ArrayList<>();
                }
                if (list != null) {
                    newsList.addAll(list);
                    // The beans were already added to newsList by reference, so the placeholder
                    // introduction and author set here for items whose state is false also end up
                    // in newsList and in its cached copy.
                    for (NewsListItemBean bean : list) {
                        if (!bean.isState()) {
                            bean.setIntroduction("文章已被管理员下架删除");
                            bean.setAuthor("--");
                        }
                    }
                }
                // The whole accumulated newsList is cached, but only this page's items are passed
                // to showNewsList.
                cacheNewsList();
                mView.showNewsList(NewsListHelper.toListItems(list));
                // The page size is 10, so a short page such as 7 items takes the showError branch,
                // while a full page of 10 takes showRefresh.
                if (list == null || list.size() < 10) {
                    mView.showError();
                } else {
                    mView.showRefresh();
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                // A failure leaves pageNo and newsList unchanged, so the next call retries the
                // same page.
                mView.showLoading();
                mView.hideLoading();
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
        disposable = observer;
    }

    public void refresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        String token = UserManager.getInstance(mContext).getUserInfo().getUserId();
        Flowable observable = NewsApi.getFavoriteList(token, 1, 10)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<NewsListItemBean>> observer = new ProgressObserver<List<NewsListItemBean>>(mView) {
            @Override
            public void onHandleSuccess(List<NewsListItemBean> list) {
                // A successful first page replaces everything. pageNo restarts at 1, and newsList
                // becomes the returned list, which is written to the cache even when it is null or
                // empty.
                pageNo = 1;
                mView.showLoading();
                if (newsList != null) {
                    newsList.clear();
                }
                newsList = list;
                cacheNewsList();
                if (list != null && !list.isEmpty()) {
                    mView.setLoadMoreEnabled(false);
                    mView.finishLoadMore();

                    for (NewsListItemBean bean : list) {
                        if (!bean.isState()) {
                            bean.setIntroduction("文章已被管理员下架删除");
                            bean.setAuthor("--");
                        }
                    }

                    mView.showNewsList(NewsListHelper.toListItems(list));

                    if (list.size() < 10) {
                        mView.showError();
                    } else {
                        mView.showRefresh();
                    }
                } else {
                    mView.finishLoadMore();
                    mView.showEmpty();
                }
            }

            // Rows already on screen are kept and only a toast appears; otherwise the cached list,
            // if there is one, is shown.
            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.showLoading();
                if (newsList != null && !newsList.isEmpty()) {
                    ToastUtils.show(mContext, "网络不给力");
                } else {
                    mView.finishLoadMore();
                    mView.finishRefresh();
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
        disposable = observer;
    }

    /**
     * Sends collectNews with false for this id and drops the row from the view on success.
     * The matching item is also removed from newsList so positions stay in step with the view.
     */
    public void toggleFavorite(final long newsId) {
        mView.showLoadingView();
        String token = UserManager.getInstance(mContext).getUserInfo().getToken();
        NewsApi.collectNews(newsId, token, false)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String value) {
                        mView.dismissLoadingView();
                        mView.removeNews(newsId);
                        if (newsList != null) {
                            Iterator<NewsListItemBean> iterator = newsList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getAutoId() == newsId) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
