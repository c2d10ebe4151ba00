/*
 * Lists the user's coupons, with pull-to-refresh. The first load starts in initEventAndData, and
 * each pull calls the same getCouponList. The presenter drives showDataLoading and showCouponList.
 * Each coupon becomes one text row with its name, amount and end date.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.bean.CouponResBean;
import com.hm.iou.userinfo.business.CouponListContract;
import com.hm.iou.userinfo.business.presenter.CouponListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class CouponListActivity extends BaseActivity<CouponListPresenter> implements CouponListContract.View {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvCoupont;
    HMLoadingView mLoadingView;

    private TextListAdapter mAdapter = new TextListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_coupon_list;
    }

    @Override
    protected CouponListPresenter initPresenter() {
        return new CouponListPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRvCoupont.setLayoutManager(new LinearLayoutManager(this));
        mRvCoupont.setAdapter(mAdapter);
        // The listener is set before the first request, so a pull during the initial load issues a
        // second getCouponList.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getCouponList());
        mPresenter.getCouponList();
    }

    /**
     * Hiding the loader also ends the refresh animation. Without finishRefresh, the pull header
     * would stay open after a pulled reload.
     */
    @Override
    public void showDataLoading(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showCouponList(List<CouponResBean> list) {
        // list must be non-null. Each row joins the name, the amount followed by 元, and 有效期至
        // followed by the end date, with two spaces between parts; for example, an amount of 10
        // shows as 10元.
        List<String> items = new ArrayList<>();
        for (CouponResBean coupon : list) {
            items.add(coupon.getName() + "  " + coupon.getAmount() + "元  有效期至" + coupon.getEndDate());
        }
        mAdapter.setList(items);
    }
}
