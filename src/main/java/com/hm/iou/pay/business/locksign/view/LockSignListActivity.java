/*
 * Locked-signature screen: a list filled from LockSignListPresenter with three outcomes: a list,
 * an empty state, or a failure state with retry. Every callback first stops the refresh spinner.
 * The first load, pull-to-refresh and retry all call getLockSignList.
 */
package com.hm.iou.pay.business.locksign.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bean.LockSignBean;
import com.hm.iou.pay.business.locksign.LockSignListView;
import com.hm.iou.pay.business.locksign.presenter.LockSignListPresenter;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁定中的签名：签署中的合同锁定的签名次数
 */
public class LockSignListActivity extends BaseActivity<LockSignListPresenter> implements LockSignListView {

    HMTopBarView mTopBar;
    RecyclerView mRvTimeCardList;
    SmartRefreshLayout mRefreshLayout;
    HMLoadingView mLoadingInitView;

    private LockSignListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_lock_sign_list;
    }

    @Override
    protected LockSignListPresenter initPresenter() {
        return new LockSignListPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new LockSignListAdapter(this);
        mRvTimeCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvTimeCardList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getLockSignList());
        mLoadingInitView.showDataLoading();
        mPresenter.getLockSignList();
    }

    @Override
    public void showLockSignList(List<LockSignBean> list) {
        mRefreshLayout.finishRefresh();
        // Returns before setNewData, so on an empty result the adapter keeps whatever rows it
        // already held.
        if (list.isEmpty()) {
            // The empty message appears in the loading view instead of the list.
            mLoadingInitView.showDataEmpty("暂无锁定的签名");
            return;
        }
        mLoadingInitView.setVisibility(View.GONE);
        // Copied into a new ArrayList because a Java List<LockSignBean> isn't assignable to
        // List<LockSignItem>; the copy widens the element type.
        mAdapter.setNewData(new ArrayList<LockSignItem>(list));
    }

    @Override
    public void showInitFail(String msg) {
        mRefreshLayout.finishRefresh();
        // Retry puts the view back into loading before requesting again.
        mLoadingInitView.showDataFail(msg, v -> {
            mLoadingInitView.showDataLoading();
            mPresenter.getLockSignList();
        });
    }
}
