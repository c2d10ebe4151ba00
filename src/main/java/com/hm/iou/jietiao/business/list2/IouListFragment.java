/*
 * Shows the list for one IOU type using IouListPresenterImpl. The type arrives through the
 * fragment arguments and is handed to the presenter in initView. From then on the presenter drives
 * the view through the IouListView callbacks for loading, empty, refresh, append and end-of-list
 * states. Pull-to-refresh calls reload, every resume calls reloadIfDirty, and tapping a row opens
 * that IOU's detail.
 */
package com.hm.iou.jietiao.business.list2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseFragment;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.comm.IouItemAdapter;
import com.hm.iou.jietiao.business.list.presenter.IouListPresenterImpl;
import com.hm.iou.uikit.HMLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 某一类型的借条列表，数据来自本地缓存
 */
public class IouListFragment extends BaseFragment<IouListPresenterImpl> implements IouListView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HMLoadingView mLoadingView;

    private IouItemAdapter adapter;

    /**
     * The type is stored in the arguments bundle, which the framework restores when the fragment
     * is recreated. A constructor parameter would not survive that.
     */
    public static IouListFragment newInstance(int iouType) {
        IouListFragment fragment = new IouListFragment();
        Bundle args = new Bundle();
        args.putInt("iou_type", iouType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finished_iou;
    }

    @Override
    protected IouListPresenterImpl createPresenter() {
        return new IouListPresenterImpl(mContext, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRefreshLayout = mRootView.findViewById(R.id.loadMore_refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.rv_list);
        mLoadingView = mRootView.findViewById(R.id.mLoadingView);
        adapter = new IouItemAdapter(mContext);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.reload();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and the check below skips
                // that case.
                IouItem item = (IouItem) adapter.getItem(position);
                if (item != null) {
                    IouNavigator.openIouDetail(mContext, item.getSubtitle(), item.getStatusCode());
                }
            }
        });
        // Runs after every view and listener above is set up, so the presenter can call back into
        // this view from here on.
        mPresenter.setListType(getArguments().getInt("iou_type"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one. Whether anything is reloaded is decided
        // by the presenter.
        mPresenter.reloadIfDirty();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void clearData() {
        // Passing null leaves the adapter holding an empty list.
        adapter.setNewData(null);
    }

    @Override
    public void showLoading(boolean show) {
        // Hiding uses GONE, so the view takes up no space. showEmpty makes it visible again.
        if (show) {
            mLoadingView.showDataLoading();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Visibility is restored first because showLoading(false) may have set it to GONE.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataEmpty("暂无借条");
    }

    @Override
    public void showLoadMoreEnd() {
        // Tells the adapter there are no more pages, so it stops asking for more.
        adapter.loadMoreEnd();
    }

    @Override
    public void appendData(List<IouItem> list) {
        // Adds the rows after the current ones without replacing them. clearData is what empties
        // the list.
        adapter.addData(list);
    }
}
