/*
 * Time-card screen: the list's header view from TimeCardListHeaderHelper shows the sign counts,
 * and the packages fill the rows below. The first load and every pull-to-refresh fire both
 * presenter requests at once. Only the list request's outcome stops the refresh spinner, hides the
 * loading view or shows the failure state.
 */
package com.hm.iou.pay.business.expend.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bank.TimeCardInfo;
import com.hm.iou.pay.business.expend.ExpendView;
import com.hm.iou.pay.business.expend.presenter.ExpendPresenter;
import com.hm.iou.pay.business.timecard.view.TimeCardListHeaderHelper;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的次卡：头部为可用/锁定的签名次数及入口，下面是次卡列表
 */
public class ExpendActivity extends BaseActivity<ExpendPresenter> implements ExpendView {

    HMTopBarView mTopBar;
    RecyclerView mRvTimeCardList;
    SmartRefreshLayout mRefreshLayout;
    HMLoadingView mLoadingInitView;

    private TimeCardAdapter mAdapter;
    private TimeCardListHeaderHelper mHeaderHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_expend;
    }

    @Override
    protected ExpendPresenter initPresenter() {
        return new ExpendPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new TimeCardAdapter(this);
        mHeaderHelper = new TimeCardListHeaderHelper(this);
        // The header is added once here, so later setNewData calls only replace the rows below it.
        mAdapter.addHeaderView(mHeaderHelper.getView());
        mRvTimeCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvTimeCardList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getSignNum();
            mPresenter.getTimeCardList();
        });
        mLoadingInitView.showDataLoading();
        mPresenter.getSignNum();
        mPresenter.getTimeCardList();
    }

    @Override
    public void showSignNum(int canUseNum, int lockNum) {
        // Only updates the header. It doesn't touch the spinner or the loading view, which wait
        // for the list result.
        mHeaderHelper.showSignNum(canUseNum, lockNum);
    }

    @Override
    public void showTimeCardList(List<TimeCardInfo> list) {
        mRefreshLayout.finishRefresh();
        // Hidden here even for an empty list; this screen never shows an empty state.
        mLoadingInitView.setVisibility(View.GONE);
        mAdapter.setNewData(list);
    }

    @Override
    public void showInitFail(String msg) {
        mRefreshLayout.finishRefresh();
        // Retry re-requests only the list; the sign counts are fetched again only by
        // pull-to-refresh.
        mLoadingInitView.showDataFail(msg, v -> {
            mLoadingInitView.showDataLoading();
            mPresenter.getTimeCardList();
        });
    }
}
