/*
 * Shows a list of contract messages driven by ContractMsgPresenter, which this activity serves as
 * its ContractMsgView. The presenter loads, refreshes, pages and edits the data, then calls back
 * into the view methods here. Those callbacks fill the adapter, switch the loading, empty or error
 * overlay, set the unread badge and end refresh or paging. User actions are forwarded to presenter
 * methods: pull to refresh, scrolling to the end, tapping a row or its remove button, and the
 * overflow menu. initEventAndData wires the adapter and listeners before calling
 * mPresenter.init(), so callbacks from init find them in place.
 */
package com.hm.iou.msg.business.contractmsg.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.msg.MsgRouter;
import com.hm.iou.msg.R2;
import com.hm.iou.msg.business.presenter.ContractMsgPresenter;
import com.hm.iou.msg.business.presenter.ContractMsgView;
import com.hm.iou.msg.widget.MsgLoadMoreView;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ContractMsgActivity extends BaseActivity<ContractMsgPresenter> implements ContractMsgView {

    @BindView(R2.id.topBarView)
    HMTopBarView mTopBarView;
    @BindView(R2.id.iv_msg_refresh)
    PullDownRefreshImageView mIvMsgRefresh;
    @BindView(R2.id.rv_msg_list)
    RecyclerView mRvMsgList;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.loading_init)
    HMLoadingView mLoadingInit;
    /**
     * Not injected with the views; it is created in initEventAndData, and updateMessage and
     * removeMessage check it for null before use.
     */
    ContractMsgAdapter mAdapter;
    @BindView(R2.id.tv_more)
    TextView mTvMore;
    @BindView(R2.id.tv_red_dot)
    HMDotTextView mTvRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_contract_msg;
    }

    @Override
    protected ContractMsgPresenter initPresenter() {
        return new ContractMsgPresenter(this, this);
    }

    @OnClick({R2.id.tv_more, R2.id.btn_back})
    void onClick(View view) {
        // The action sheet's item index picks the action: 0 marks every message read through the
        // presenter, 1 opens a confirmation before clearing read messages, and any other index
        // does nothing.
        if (view.getId() == R.id.tv_more) {
            List<String> list = new ArrayList<>();
            list.add("全部标为已读");
            list.add("清空已读数据");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(list);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i, String s) {
                    if (i == 0) {
                        mPresenter.markAllRead();
                    } else if (i == 1) {
                        showClearReadDialog();
                    }
                }
            });
            builder.create().show();

        } else if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Only the positive button calls mPresenter.clearReadMessages(); the negative button just
     * closes the dialog, so nothing is cleared without confirmation.
     */
    private void showClearReadDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setMessage("是否清空全部已读消息");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.clearReadMessages();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    /**
     * Single-button explanation dialog, opened both from the top bar's text menu and from the link
     * in the empty state.
     */
    private void showRuleDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitleRes(R.string.msg_common_title_hint);
        builder.setMessageRes(R.string.msg_contract_msg_rule_hint);
        builder.setButtonTextRes(R.string.msg_i_know);
        builder.create().show();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {
            }

            @Override
            public void onClickTextMenu() {
                showRuleDialog();
            }
        });

        mAdapter = new ContractMsgAdapter(mContext);
        mAdapter.setLoadMoreView(new MsgLoadMoreView());
        mRvMsgList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsgList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem gives null for a position outside the current data, such as a stale
                // position after a removal, and the click is then dropped.
                ContractMsgItem item = (ContractMsgItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                if (view.getId() == R.id.tv_remove) {
                    mPresenter.deleteMessage(item);
                } else if (view.getId() == R.id.layout_content) {
                    // Only unread items go to markRead, along with their adapter position;
                    // navigation to the item's jump URL happens whether or not it was already
                    // read.
                    if (!item.isRead()) {
                        mPresenter.markRead(item, position);
                    }
                    MsgRouter.navigate(ContractMsgActivity.this.mContext, item.getJumpUrl());
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

        mAdapter.enableLoadMoreEndClick(true);
        // Paging requests go to mPresenter.loadMore(); the presenter answers through
        // showLoadMoreEnd or onLoadMoreFail, which update the adapter's footer.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRvMsgList);
        // Runs last so that the adapter and every listener exist before the presenter starts
        // delivering data; the retry button in showErrorWithRetry calls it again.
        mPresenter.init();
    }

    @Override
    public void showErrorWithRetry(String s) {
        // The error overlay covers the list, and its retry button reruns the full
        // mPresenter.init() instead of a refresh.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataFail(s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void setRedDotCount(int count) {
        // Badge rule: 1 to 99 shows the number (for example 7 shows "7"), anything above 99 (for
        // example 150) shows a fixed three-dot string, and 0 or below hides the badge.
        if (count > 0) {
            mTvRedDot.setText(count > 99 ? "···" : count + "");
            mTvRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessages(List<ContractMsgItem> list) {
        // The new list replaces the adapter's data. The overlay is hidden only when rows exist, so
        // an empty result leaves it for showEmptyView or showErrorWithRetry to fill.
        mAdapter.setNewData(list);
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            hideLoading();
        }
    }

    @Override
    public void setMoreVisible(boolean visible) {
        mTvMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMessage(ContractMsgItem message) {
        if (mAdapter != null) {
            mAdapter.updateItem(message);
        }
    }

    @Override
    public void showLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void setLoadMoreEnabled() {
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onLoadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void removeMessage(String id) {
        if (mAdapter != null) {
            // Removing the last remaining row switches to the empty state and hides the overflow
            // menu.
            mAdapter.removeItemById(id);
            if (mAdapter.getData().isEmpty()) {
                showEmptyView();
                setMoreVisible(false);
            }
        }
    }

    @Override
    public void scrollToBottom() {
        // Target position is the adapter's item count minus one, the last position it reports.
        mRvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void showEmptyView() {
        // Passing null clears the rows. Because showMessages only hides the overlay when data is
        // non-empty, the overlay stays visible, and the next lines turn it into the empty state
        // with a link to the rules.
        showMessages(null);
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty("没有消息或者消息已清空", R.mipmap.common_img_04, "提醒规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提醒规则
                showRuleDialog();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator that onRefresh started.
        mRefreshLayout.finishRefresh();
    }
}
