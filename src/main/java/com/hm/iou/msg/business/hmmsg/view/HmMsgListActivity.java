/*
 * Screen for the official-message list. It owns the views, while HmMsgListPresenter owns the data
 * and calls back into the public show and set methods. Setup wires row clicks, pull-to-refresh and
 * the mark-all-read button to the presenter, then starts the first load. The loading view, refresh
 * layout and adapter move between the loading, list, empty and error states only through those
 * callbacks.
 */
package com.hm.iou.msg.business.hmmsg.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgAdapter;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgItem;
import com.hm.iou.msg.business.hmmsg.presenter.HmMsgListPresenter;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 官方消息列表
 */
public class HmMsgListActivity extends BaseActivity<HmMsgListPresenter> {

    @BindView(R2.id.tb_top_bar)
    HMTopBarView mTopBarView;
    @BindView(R2.id.iv_msg_refresh)
    PullDownRefreshImageView mIvMsgRefresh;
    @BindView(R2.id.rv_msg_list)
    RecyclerView mRvMsgList;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading_init)
    HMLoadingView mLoadingInit;
    @BindView(R2.id.tv_more)
    TextView mTvMore;
    @BindView(R2.id.tv_red_dot)
    HMDotTextView mTvRedDot;

    /**
     * Filled only through showMessages and showEmptyView.
     */
    ContractMsgAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_hm_msg_list;
    }

    @Override
    protected HmMsgListPresenter initPresenter() {
        return new HmMsgListPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new ContractMsgAdapter(mContext);
        mRvMsgList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsgList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler with no action.
                ContractMsgItem item = (ContractMsgItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Removing and opening are told apart by the child view id; any other child id
                // does nothing.
                if (view.getId() == R.id.tv_remove) {
                    mPresenter.deleteMsg(item);
                } else if (view.getId() == R.id.layout_content) {
                    mPresenter.openMsg(item);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole list. The presenter stops the spinner through
                // finishRefresh on both success and error.
                mPresenter.init();
            }
        });
        // The first load goes through init, which shows the full loading view before the request.
        mPresenter.init();
    }

    @OnClick({R2.id.tv_more, R2.id.root_view})
    void onClick(View view) {
        if (view.getId() == R.id.tv_more) {
            mPresenter.markAllRead();
        }
    }

    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    public void showMessages(List<ContractMsgItem> list) {
        mLoadingInit.setVisibility(View.GONE);
        mAdapter.setNewData(list);
    }

    public void showEmptyView() {
        // Clears the rows as well, so no stale items stay under the empty state.
        mAdapter.setNewData(null);
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty("没有消息或者消息已清空");
    }

    public void showErrorWithRetry(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // Retry calls init again, which switches back to the loading state.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    public void setRedDotCount(int count) {
        if (count > 0) {
            // Counts above 99 show a placeholder instead of digits: 150 shows ···, 7 shows 7, and
            // 0 or less hides the dot.
            mTvRedDot.setText(count > 99 ? "···" : count + "");
            mTvRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvRedDot.setVisibility(View.GONE);
        }
    }

    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }
}
