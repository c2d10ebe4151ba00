/*
 * Shows one fixed category of news, with an image carousel added as the adapter's header when
 * banners first arrive. The presenter drives the screen through the BannerListView callbacks:
 * pull-to-refresh asks for banners and the first page together, and the adapter's load-more hook
 * asks for the next page. mLoadingMore is the only state tying a request to its result, and it
 * tells showNewsList whether to append or replace. onViewCreated uses the adapter made in
 * initView, so initView has to run first.
 */
package com.hm.iou.news.business.list.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseFragment;
import com.hm.iou.news.R;
import com.hm.iou.news.list.BannerListView;
import com.hm.iou.news.list.presenter.NewsTabPresenter;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

/**
 * 首页资讯Tab：顶部banner，下面是可下拉刷新、上拉加载更多的资讯列表
 */
public class NewsTabFragment extends BaseFragment<NewsTabPresenter> implements BannerListView {

    //头条分类，只有它带banner
    private static final int CATEGORY_HEADLINE = 5;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Full-screen state view. It is hidden once any result arrives in showLoading, and only
     * showEmpty makes it visible again.
     */
    private HMLoadingView mLoadingView;
    private NewsListAdapter mAdapter;
    /**
     * Null until the first showBanners call. After that the same carousel is reused and only its
     * data changes.
     */
    private Banner mBanner;
    //上拉加载的页追加到列表后面，其余情况替换整个列表
    private boolean mLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment_list;
    }

    @Override
    protected NewsTabPresenter createPresenter() {
        return new NewsTabPresenter(getActivity(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new NewsListAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position);
            }
        });
        mPresenter.init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mLoadingView = view.findViewById(R.id.loadingView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds the adapter to this RecyclerView, which the load-more listener in
        // setLoadMoreEnabled also receives.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared so that the first page that follows replaces the list instead of being
                // appended after pages loaded earlier.
                mLoadingMore = false;
                mPresenter.loadBanner();
                mPresenter.refresh();
            }
        });
        // Fixed to CATEGORY_HEADLINE; this fragment never sets any other category.
        mPresenter.setCategory(CATEGORY_HEADLINE);
    }

    @Override
    public void showLoading() {
        //请求已有结果：收起下拉刷新和首次加载
        mRefreshLayout.finishRefresh();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRefresh() {
        //还有下一页
        setLoadMoreEnabled(true);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        // Marks the current load-more as failed in the adapter's footer and leaves the list data
        // as it was.
        mAdapter.loadMoreFail();
    }

    @Override
    public void showBanners(List<NewsInfo> bannerList) {
        // Built once: the carousel, its image loader and its click listener are created and added
        // as a header only on the first call.
        if (mBanner == null) {
            mBanner = new Banner(mContext, null);
            mBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 150)));
            // The loader receives each banner entry as path and casts it to NewsInfo, so every
            // element passed to update must be a NewsInfo.
            mBanner.setImageLoader(new ImageLoaderInterface<ImageView>() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setContentDescription(((NewsInfo) path).getTitle());
                    ImageLoader.getInstance(context).load(((NewsInfo) path).getImageUrl(), imageView);
                }

                @Override
                public ImageView createImageView(Context context) {
                    return new ImageView(context);
                }
            });
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    mPresenter.onBannerClick(position);
                }
            });
            mAdapter.addHeaderView(mBanner);
        }
        // An empty list hides the header instead of removing it, so a later non-empty list only
        // needs to show it again.
        mBanner.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        mBanner.update(bannerList);
    }

    @Override
    public void showNewsList(List<NewsItem> newsList) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // This is true from the last load-more until the next pull refresh. While it is true every
        // page is appended; otherwise the page replaces the data.
        if (mLoadingMore) {
            mAdapter.addData(newsList);
        } else {
            mAdapter.setNewData(newsList);
        }
    }

    @Override
    public void showError() {
        //已到最后一页（或显示的是缓存），不再加载更多
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showEmpty() {
        mAdapter.setNewData(null);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataEmpty(getString(R.string.news_list_empty));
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
        // A null listener turns load-more off. Otherwise each request sets mLoadingMore, so the
        // next showNewsList appends, and then asks the presenter for the next page.
        mAdapter.setOnLoadMoreListener(!enabled ? null : new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mLoadingMore = true;
                mPresenter.loadNextPage();
            }
        }, mRecyclerView);
    }
}
