/*
 * Screen for receipt messages: a pull-to-refresh list, a full-page loading/empty/error view, an
 * unread red dot and a mark-all action. Row clicks, pulls and button taps are forwarded to
 * AliPayMsgPresenter, which calls back the public show and update methods here. Its init is called
 * last, once the adapter and listeners exist, because its results go straight into mAdapter.
 */
package com.hm.iou.msg.business.alipay.list.view;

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
import com.hm.iou.msg.business.alipay.list.presenter.AliPayMsgPresenter;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 支付宝回单消息列表
 */
public class AliPayMsgActivity extends BaseActivity<AliPayMsgPresenter> {

    @BindView(R2.id.topbar_view)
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

    AliPayMsgAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_alipay_msg;
    }

    @Override
    protected AliPayMsgPresenter initPresenter() {
        return new AliPayMsgPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new AliPayMsgAdapter(mContext);
        mRvMsgList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsgList.setAdapter(mAdapter);
        // Only two child views act: the select view toggles the expanded state and the title marks
        // the message read. A null item, meaning no data at that position, is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AliPayMsgItem item = (AliPayMsgItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.view_select) {
                    mPresenter.toggleSelected(item);
                } else if (view.getId() == R.id.view_title) {
                    mPresenter.markRead(item);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
        // Runs after the adapter and listeners are set up, so the first result has somewhere to
        // go.
        mPresenter.init();
    }

    @OnClick({R2.id.tv_more, R2.id.tv_msg_refresh})
    void onClick(View view) {
        // The refresh text reruns the full load with the loading view; the more text marks all
        // messages read.
        if (view.getId() == R.id.tv_msg_refresh) {
            mPresenter.init();
        } else if (view.getId() == R.id.tv_more) {
            mPresenter.markAllRead();
        }
    }

    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    public void showMessages(List<AliPayMsgItem> list) {
        mLoadingInit.setVisibility(View.GONE);
        mAdapter.setNewData(list);
    }

    public void updateMessage(AliPayMsgItem item) {
        mAdapter.updateItem(item);
    }

    public void showEmptyView() {
        // Clears the rows before showing the empty view over the list.
        mAdapter.setNewData(null);
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty("没有消息或者消息已清空");
    }

    public void showErrorWithRetry(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // Retry reruns init, which shows the loading view again before requesting.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    public void setRedDotCount(int count) {
        if (count > 0) {
            // For example, 42 shows "42" and 100 or more shows "···"; 0 or less hides the dot.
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
