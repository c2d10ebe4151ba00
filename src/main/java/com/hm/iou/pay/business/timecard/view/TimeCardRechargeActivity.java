/*
 * Shows the time-card packages under a VIP-card header and starts a purchase when a package is
 * tapped. On start and on pull-to-refresh it asks the presenter for both the VIP card info and the
 * time-card list. The header receives either the active card or the VIP packages on sale. Only the
 * time-card list result ends the refresh and clears the initial loading view. Tapping an item
 * passes that item's package id to buyTimeCard.
 */
package com.hm.iou.pay.business.timecard.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bank.TimeCardInfo;
import com.hm.iou.pay.bean.VipCardUseBean;
import com.hm.iou.pay.business.timecard.TimeCardRechargeView;
import com.hm.iou.pay.business.timecard.presenter.TimeCardRechargePresenter;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 次卡充值：展示次卡套餐，点击购买
 */
public class TimeCardRechargeActivity extends BaseActivity<TimeCardRechargePresenter> implements TimeCardRechargeView {

    HMTopBarView mTopBar;
    RecyclerView mRvTimeCardList;
    SmartRefreshLayout mRefreshLayout;
    HMLoadingView mLoadingInitView;

    private TimeCardListAdapter mAdapter;
    private TimeCardHeaderView mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_time_card_recharge;
    }

    @Override
    protected TimeCardRechargePresenter initPresenter() {
        return new TimeCardRechargePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new TimeCardListAdapter(this);
        mHeaderView = new TimeCardHeaderView(this);
        // The header is created and added before any request starts, since showVipCardUse and
        // showVipCardPackages write into it.
        mAdapter.addHeaderView(mHeaderView.getView());
        mRvTimeCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvTimeCardList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the package id is sent, so couponId takes its default through the generated
                // overload.
                mPresenter.buyTimeCard(mAdapter.getData().get(position).getPackageId());
            }
        });
        // A refresh reloads both parts, but the refresh indicator ends only when the time-card
        // list succeeds or fails, not when the header call returns.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getVipCardInfo();
            mPresenter.getTimeCardList();
        });
        // The full-page loading view covers the list until the first list result arrives; a header
        // result alone doesn't hide it.
        mLoadingInitView.setVisibility(View.VISIBLE);
        mLoadingInitView.showDataLoading();
        mPresenter.getVipCardInfo();
        mPresenter.getTimeCardList();
    }

    @Override
    public void showVipCardUse(VipCardUseBean bean) {
        mHeaderView.bindUseInfo(bean);
    }

    @Override
    public void showVipCardPackages(List<VipCardPackageItem> list) {
        mHeaderView.bindPackages(list);
    }

    @Override
    public void showTimeCardList(List<TimeCardInfo> list) {
        mRefreshLayout.finishRefresh();
        mLoadingInitView.setVisibility(View.GONE);
        // setNewData replaces the whole list, so a refresh doesn't append to what is shown.
        mAdapter.setNewData(list);
    }

    @Override
    public void showInitFail(String msg) {
        mRefreshLayout.finishRefresh();
        // The retry reloads only the time-card list, not the header, and shows the loading state
        // again while it runs.
        mLoadingInitView.showDataFail(msg, v -> {
            mLoadingInitView.showDataLoading();
            mPresenter.getTimeCardList();
        });
    }
}
