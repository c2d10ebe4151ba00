/*
 * Shows the repayment-reminder messages and passes every user action to RemindBackPresenterImpl,
 * which keeps the list and calls back through RemindBackView. Startup and error retry go through
 * loadData, which shows the loading overlay before fetching. Pull-to-refresh calls refresh
 * directly, so the overlay stays hidden. The more button opens an action sheet that either marks
 * all messages read or, after a confirm dialog, clears read ones. The loading view is also the
 * empty and error panel, so each state sets its own visibility.
 */
package com.hm.iou.msg.business.remindback.view;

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
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.msg.business.remindcontract.RemindBackPresenterImpl;
import com.hm.iou.msg.business.remindcontract.RemindBackView;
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

/**
 * 待还款提醒消息列表
 */
public class RemindBackMsgActivity extends BaseActivity<RemindBackPresenterImpl> implements RemindBackView {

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

    /**
     * Created in initEventAndData; every view callback below assumes that has already run.
     */
    RemindBackAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_remind_back;
    }

    @Override
    protected RemindBackPresenterImpl initPresenter() {
        return new RemindBackPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new RemindBackAdapter(mContext);
        mRvMsgList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsgList.setAdapter(mAdapter);
        // Only child views the adapter registers as clickable report here; the null check skips a
        // position that has no item.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RemindBackItem item = (RemindBackItem) adapter.getItem(position);
                if (item != null) {
                    mPresenter.viewRemind(item);
                }
            }
        });
        // Pull-to-refresh reloads without the loading overlay; the presenter ends the spinner
        // through stopRefresh on both success and failure.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        loadData();
    }

    /**
     * Bound through R2 ids because annotation values must be compile-time constants, but at
     * runtime the clicked id is compared with R.id.
     */
    @OnClick({R2.id.tv_more, R2.id.iv_back})
    void onClick(View view) {
        if (view.getId() == R.id.tv_more) {
            List<String> list = new ArrayList<>();
            list.add("全部标为已读");
            list.add("清空已读数据");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(list);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i, String s) {
                    // The index follows the order the items were added: 0 marks all read on the
                    // server in one call, 1 asks for confirmation before the presenter clears read
                    // items locally.
                    if (i == 0) {
                        mPresenter.markAllRead();
                    } else if (i == 1) {
                        showClearReadDialog();
                    }
                }
            });
            builder.create().show();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void showClearReadDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setMessage("是否清空全部已读消息");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Only the positive button acts; cancelling leaves the list unchanged.
                mPresenter.clearReadMessages();
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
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
    public void loadData() {
        mPresenter.init();
    }

    @Override
    public void resetList() {
        // Passing null to setNewData empties the adapter.
        mAdapter.setNewData(null);
    }

    @Override
    public void attachRemindView(RemindBackItem item) {
        mAdapter.updateItem(item);
    }

    @Override
    public void showRemindList(List<RemindBackItem> list) {
        mAdapter.setNewData(list);
        // The more button appears only once there is a list to act on; showEmptyView hides it
        // again.
        mTvMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView() {
        // Clears the rows first so the empty panel is not drawn over stale items, then hides the
        // more button because there is nothing to mark or clear.
        resetList();
        mTvMore.setVisibility(View.GONE);
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty("没有消息或者消息已清空");
    }

    @Override
    public void showErrorMessage(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // Retry goes through loadData, so the loading overlay shows again before the data is
        // fetched.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        toastMessage(msg);
    }

    @Override
    public void setUnreadCount(int count) {
        // Counts above 99 are shortened: a count of 5 shows "5", but 120 shows the ellipsis; zero
        // or less hides the dot.
        if (count > 0) {
            mTvRedDot.setText(count > 99 ? "···" : count + "");
            mTvRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mRefreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void refresh() {
        mPresenter.refresh();
    }
}
