/*
 * Shows the refund of an arbitration fee: the amount and a timeline of refund steps. loadData
 * switches to the loading view and asks the presenter for the progress of the arb_no extra.
 * showProgress swaps the loading view for the content. showLoadFail leaves the content hidden and
 * offers a tap-to-retry that runs loadData again. The bottom bar only closes the page.
 */
package com.hm.arbitrament.business.progress.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.arbitrament.business.progress.MoneyBackProgressPresenter;
import com.hm.arbitrament.business.progress.MoneyBackProgressView;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;

import java.util.List;

import butterknife.BindView;

/**
 * 仲裁费退款进度（路由 arbitrament/money_back_progress，参数 arb_no）
 */
public class MoneyBackProgressActivity extends BaseActivity<MoneyBackProgressPresenter> implements MoneyBackProgressView {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.rv_progress)
    RecyclerView mRvProgress;
    @BindView(R.id.hmLoadingView)
    HMLoadingView mLoadingView;
    @BindView(R.id.bottomBar)
    HMBottomBarView mBottomBar;

    private ProgressDetailAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_money_back_progress;
    }

    @Override
    protected MoneyBackProgressPresenter initPresenter() {
        return new MoneyBackProgressPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new ProgressDetailAdapter(this);
        mRvProgress.setLayoutManager(new LinearLayoutManager(this));
        mRvProgress.setAdapter(mAdapter);
        // The bottom bar just finishes the activity and submits nothing.
        mBottomBar.setOnTitleClickListener(this::finish);
        loadData();
    }

    /**
     * Runs on first open and on each retry; the arb_no extra is read again each time.
     */
    private void loadData() {
        mLlContent.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataLoading();
        mPresenter.loadProgress(getIntent().getStringExtra("arb_no"));
    }

    @Override
    public void showProgress(String amount, List<ProgressDetailAdapter.ProgressDetailItem> list) {
        // Stops the animation before hiding the loading view, then reveals the content.
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(View.GONE);
        mLlContent.setVisibility(View.VISIBLE);
        mTvAmount.setText(amount);
        mAdapter.setNewData(list);
    }

    @Override
    public void showLoadFail(String msg) {
        // The content stays hidden; tapping the failure view reloads.
        mLoadingView.showDataFail(msg, v -> loadData());
    }
}
