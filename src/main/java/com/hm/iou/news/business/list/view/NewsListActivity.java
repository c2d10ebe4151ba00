/*
 * Lists news items with pull-to-refresh and adapter-driven paging, passing clicks and page
 * requests to NewsListPresenter and taking results through NewsListView. The mLoadingMore flag
 * links the two paths: refresh clears it and the load-more listener sets it, so showNewsList knows
 * whether to replace the list or append to it. The presenter turns paging on or off with
 * setLoadMoreEnabled and ends each cycle with the finish and load-more callbacks.
 */
package com.hm.iou.news.business.list.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.news.R;
import com.hm.iou.news.list.NewsListView;
import com.hm.iou.news.list.presenter.NewsListPresenter;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我收藏的资讯列表，可下拉刷新、上拉加载更多
 */
public class NewsListActivity extends BaseActivity<NewsListPresenter> implements NewsListView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HMLoadingView mLoadingView;
    private NewsListAdapter mAdapter;
    //上拉加载的页追加到列表后面，其余情况替换整个列表
    private boolean mLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_list;
    }

    @Override
    protected NewsListPresenter initPresenter() {
        return new NewsListPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ((HMTopBarView) findViewById(R.id.topBar)).setTitle(getString(R.string.news_my_favorite));
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLoadingView = findViewById(R.id.loadingView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter(this);
        // Binding also sets the adapter on the RecyclerView, so no separate setAdapter call is
        // made.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is passed; the presenter looks up the item itself.
                mPresenter.onItemClick(position);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before refreshing so the first page replaces the list instead of being
                // appended to old data.
                mLoadingMore = false;
                mPresenter.refresh();
            }
        });
        // The first load runs with mLoadingMore still false, so it replaces the empty adapter.
        mPresenter.refresh();
    }

    @Override
    public void showLoading() {
        mRefreshLayout.finishRefresh();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRefresh() {
        setLoadMoreEnabled(true);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showNewsList(List<NewsItem> newsList) {
        // After a pull, page one replaces the rows; after a load-more request, page two is added
        // below them.
        if (mLoadingMore) {
            mAdapter.addData(newsList);
        } else {
            mAdapter.setNewData(newsList);
        }
    }

    @Override
    public void showError() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showEmpty() {
        // Rows are cleared before the empty panel is shown so no stale items remain under it.
        mAdapter.setNewData(null);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataEmpty(getString(R.string.news_favorite_empty));
    }

    @Override
    public void removeNews(long autoId) {
        mAdapter.removeItemById(autoId);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // A null listener turns paging off; the RecyclerView argument ties load-more to that
        // list's scrolling.
        mAdapter.setOnLoadMoreListener(!enabled ? null : new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before the request so the page that comes back is appended.
                mLoadingMore = true;
                mPresenter.loadNextPage();
            }
        }, mRecyclerView);
    }

    @Override
    public void markNewsRead(long autoId) {
        mAdapter.addFavorite(autoId);
    }
}
