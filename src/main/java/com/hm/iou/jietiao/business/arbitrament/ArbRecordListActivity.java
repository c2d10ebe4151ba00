/*
 * Lists arbitration records and lets each row open either its IOU detail or its arbitration page.
 * ArbDefenListPresenter does the loading and calls back through the ArbDefenView methods here.
 * showItems replaces the adapter data, showEmpty, showError and setLoading drive the loading view,
 * and stopRefresh ends the pull-to-refresh. A load runs on every onResume and on every pull, so
 * the list is reloaded each time the screen comes back into view.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ArbRecordListActivity extends BaseActivity<ArbDefenListPresenter> implements ArbDefenView {

    @BindView(R.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.hm_loading_view)
    HMLoadingView mLoadingView;
    @BindView(R.id.bottom_bar_view)
    HMBottomBarView mBottomBarView;

    private ArbItemAdapter adapter;

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showError(String msg) {
        // The retry action shows the loading state again and repeats the same full load.
        mLoadingView.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoading(true);
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        // The bottom bar offers the same start-arbitration path as the description screen: a
        // liveness check first, with the next page's route as the url extra.
        mBottomBarView.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                //发起仲裁，先进行人脸识别
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
                request.putExtra("url", "hmiou://m.54jietiao.com/iou/can_arb_iou_list");
                request.navigate(ArbRecordListActivity.this);
            }
        });


        adapter = new ArbItemAdapter(this);
        // EmptyLoadMoreView replaces the adapter's default load-more footer.
        adapter.setLoadMoreView(new EmptyLoadMoreView());

        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves two child views. The row root opens the IOU detail with a
                // fixed IOU kind, and the detail button opens the arbitration page with that row's
                // IOU id, justice id and apply number.
                ArbItemAdapter.ArbItem item = (ArbItemAdapter.ArbItem) adapter.getItem(position);
                if (view.getId() == R.id.layout_root) { //打开借条详情
                    IouNavigator.openIouDetail(ArbRecordListActivity.this, item.getIouId(), IOUKindEnum.EelecBorrowV2_0.getValue());
                } else if (view.getId() == R.id.btn_detail) {
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/index");
                    request.putExtra("iou_id", item.getIouId());
                    request.putExtra("just_id", item.getJusticeId());
                    request.putExtra("arb_no", item.getArbApplyNo());
                    request.navigate(mContext);
                }
            }
        });

        // Only the loading state is shown here; the first load itself starts in onResume.
        mLoadingView.showDataLoading();
    }

    @Override
    public void showItems(List<ArbItemAdapter.ArbItem> itemList) {
        // Replaces the whole list rather than appending to it, so each load, including
        // pull-to-refresh, shows just the latest items.
        adapter.setNewData(itemList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made on pages opened from this list
        // appear without a manual refresh.
        mPresenter.loadData();
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mLoadingView.showDataLoading();
        } else {
            // Ending the loading state hides the view entirely instead of switching it to another
            // state.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        mLoadingView.showDataEmpty("");
    }

    @Override
    protected ArbDefenListPresenter initPresenter() {
        return new ArbDefenListPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_can_arb_iou_list;
    }
}
