/*
 * Shows one page of finished records as a pull-to-refresh RecyclerView, filled by
 * ListPresenterImpl through the ListView2 callbacks. The page kind (1 to 4) arrives in the
 * arguments, survives recreation through saved state, and is handed to the presenter at the end of
 * initView. Each onResume asks the presenter to refresh only if its data changed. Tapping a row
 * opens a detail screen keyed by that row's subtitle and status code.
 */
package com.hm.iou.jietiao.business.finishediou.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseFragment;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.comm.IouItemAdapter;
import com.hm.iou.jietiao.business.list.ListView2;
import com.hm.iou.jietiao.business.list.impl.ListPresenterImpl;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 已完成界面
 */

public class FinishedIouFragment extends BaseFragment<ListPresenterImpl> implements ListView2 {

    @BindView(R.id.loadMore_refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLoadingView)
    HMLoadingView mLoadingView;

    private IouItemAdapter adapter;

    /**
     * Page kind from 1 to 4, as checked in newInstance; it stays 0 if neither the arguments nor
     * the saved state hold it.
     */
    private int iouType;

    public static FinishedIouFragment newInstance(int iouType) {

        // Any other value throws at once, so only the four known kinds reach the presenter.
        if (iouType != 1 && iouType != 2
                && iouType != 3 && iouType != 4) {
            throw new IllegalArgumentException("iouType is illegal.");
        }

        FinishedIouFragment fragment = new FinishedIouFragment();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            iouType = bundle.getInt("iou_type");
        }
        // Saved state, when present, overrides the arguments; both use the same key.
        if (savedInstanceState != null) {
            iouType = savedInstanceState.getInt("iou_type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter decides whether to reload; the fragment keeps no changed flag of its own.
        mPresenter.refreshIfChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("iou_type", iouType);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter and listeners are set up once per fragment instance; later calls return here
        // and leave them as they are.
        if (adapter != null) {
            return;
        }
        adapter = new IouItemAdapter(getActivity());
        adapter.setLoadMoreView(new EmptyLoadMoreView());
        // bindToRecyclerView ties the adapter to this list so its load-more footer can be driven.
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull gesture reloads from the start; hideLoading ends the refresh spinner once
                // the presenter reports back.
                mPresenter.reload();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IouItem item = ((IouItem) adapter.getItem(position));
                if (item == null) {
                    return;
                }
                // The subtitle is passed to the detail screen as the record number.
                String iouNo = item.getSubtitle();
                IouNavigator.openIouDetail(mContext, iouNo, item.getStatusCode());
            }
        });
        // Runs last, once the adapter that the view callbacks use is in place.
        mPresenter.setListType(iouType);
    }

    @Override
    public void showContent() {
        // Marks load-more as finished, so the footer stops asking for further pages.
        adapter.loadMoreEnd();
    }

    @Override
    public void showList(List<IouItem> iouList) {
        // Appends to the rows already shown; hideEmpty's setNewData(null) is what clears them.
        adapter.addData(iouList);
    }

    @Override
    public void showEmpty() {
        mLoadingView.showDataEmpty("");
    }

    @Override
    public void hideEmpty() {
        adapter.setNewData(null);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setRefreshing(boolean flag) {
        // true shows the loading view's spinner; false hides the whole loading view, including any
        // empty state it was showing.
        if (flag) {
            mLoadingView.showDataLoading();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ListPresenterImpl createPresenter() {
        return new ListPresenterImpl(mContext, this);
    }

}
