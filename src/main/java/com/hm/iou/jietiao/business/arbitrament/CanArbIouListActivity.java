/*
 * Shows the list from ArbIouListPresenter in a pull-to-refresh RecyclerView and, on a tap,
 * navigates through Router with the row's IOU id and justice id. The activity is the presenter's
 * ArbIouView: loadData runs on start, on refresh and on retry, and the presenter answers through
 * showItems, showEmpty, showLoadMoreEnd, showError, setLoading and stopRefresh.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.comm.IouItemAdapter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 应诉选择借条
 */
public class CanArbIouListActivity extends BaseActivity<ArbIouListPresenter> implements ArbIouView {

    @BindView(R.id.topbar)
    HMTopBarView mTopBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    HMLoadingView mLoadingView;

    /**
     * Built in initEventAndData; showItems replaces its whole data set on every load.
     */
    private IouItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return 2131493284;
    }

    @Override
    protected ArbIouListPresenter initPresenter() {
        return new ArbIouListPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        // EmptyLoadMoreView with an empty load-more listener: the list comes in one request, and
        // showLoadMoreEnd closes load-more after each non-empty result.
        mAdapter = new IouItemAdapter(this);
        mAdapter.setLoadMoreView(new EmptyLoadMoreView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The presenter's success and error paths both call stopRefresh, which ends this
                // refresh gesture.
                mPresenter.loadData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogHelper.logInfo("click item..." + position);
                // The cast holds because ArbIouListPresenter builds every row as an ArbIouItem.
                ArbIouItem item = (ArbIouItem) adapter.getItem(position);
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/index");
                // getSubtitle carries the IOU id; the justice id goes as just_id.
                request.putExtra("iou_id", item.getSubtitle());
                request.putExtra("just_id", item.getJusticeId());
                request.navigate(mContext);
            }
        });


        //初始化请求数据
        mLoadingView.showDataLoading();
        mPresenter.loadData();


    }

    @Override
    public void showItems(List<IouItem> items) {
        mAdapter.setNewData(items);
    }

    @Override
    public void showLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showError(String msg) {
        mLoadingView.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view again before the retry; the presenter hides it when the
                // request ends.
                setLoading(true);
                mPresenter.loadData();
            }
        });
    }

    @Override
    public void showEmpty() {
        mLoadingView.showDataEmpty("");
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            mLoadingView.showDataLoading();
        } else {
            // false hides the whole loading view.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        // Called after every load, including the first one that was not started by a pull.
        mRefreshLayout.finishRefresh();
    }


}
