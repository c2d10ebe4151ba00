/*
 * Time-card history screen: a sectioned list filled from HistoryPresenter. The first load,
 * pull-to-refresh and the retry button all call getHistory. Both view callbacks stop the refresh
 * spinner first, so it stops whatever the outcome.
 */
package com.hm.iou.pay.business.history.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bean.TimeCardHistoryBean;
import com.hm.iou.pay.business.history.HistoryView;
import com.hm.iou.pay.business.history.presenter.HistoryPresenter;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 次卡记录
 */
public class HistoryActivity extends BaseActivity<HistoryPresenter> implements HistoryView {

    HMTopBarView mTopBar;
    RecyclerView mRvTimeCardList;
    SmartRefreshLayout mRefreshLayout;
    HMLoadingView mLoadingInitView;

    private HistorySectionAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_history;
    }

    @Override
    protected HistoryPresenter initPresenter() {
        return new HistoryPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new HistorySectionAdapter(this);
        mRvTimeCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvTimeCardList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getHistory());
        mLoadingInitView.showDataLoading();
        mPresenter.getHistory();
    }

    @Override
    public void showHistory(List<TimeCardHistoryBean> list) {
        mRefreshLayout.finishRefresh();
        // An empty result isn't treated specially: the loading view is hidden and the adapter
        // simply gets no sections.
        mLoadingInitView.setVisibility(View.GONE);
        // Copied into a new ArrayList because a Java List<TimeCardHistoryBean> isn't assignable to
        // List<HistorySectionItem>; the copy widens the element type.
        mAdapter.setNewData(new ArrayList<HistorySectionItem>(list));
    }

    @Override
    public void showInitFail(String msg) {
        mRefreshLayout.finishRefresh();
        // Retry switches the failure state back to loading before requesting again.
        mLoadingInitView.showDataFail(msg, v -> {
            mLoadingInitView.showDataLoading();
            mPresenter.getHistory();
        });
    }
}
