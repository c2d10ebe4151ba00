/*
 * Screen listing contract messages. A SimilarityContractPresenter loads the data and pushes it
 * back through the SimilarityContractView callbacks, which fill the SimilarityAdapter and switch
 * the HMLoadingView between loading, empty and error states. Row clicks and the menu actions are
 * forwarded to the presenter. Load-more requests arrive both from the SmartRefreshLayout and from
 * the adapter's own load-more footer, and both call the same presenter method.
 */
package com.hm.iou.msg.business.similarity.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.msg.MsgRouter;
import com.hm.iou.msg.business.similaritycontract.SimilarityContractPresenter;
import com.hm.iou.msg.business.similaritycontract.SimilarityContractView;
import com.hm.iou.msg.widget.MsgLoadMoreView;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：同借条消息列表
 */
public class SimilarityContractMsgActivity extends BaseActivity<SimilarityContractPresenter> implements SimilarityContractView {

    /**
     * These view fields are filled by SimilarityContractMsgActivity_ViewBinding using the ids
     * given here.
     */
    @BindView(R2.id.tv_red_dot)
    HMDotTextView mTvRedDot;
    @BindView(R2.id.tb_v_titlebar)
    HMTopBarView mTopBarView;
    @BindView(R2.id.iv_msg_refresh)
    PullDownRefreshImageView mIvMsgRefresh;
    @BindView(R2.id.rv_msg_list)
    RecyclerView mRvMsgList;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading_init)
    HMLoadingView mLoadingInit;
    @BindView(R2.id.tv_more)
    TextView mTvMore;

    /**
     * Created in initEventAndData and null before it runs, which is why removeContractById and
     * updateContract check it.
     */
    SimilarityAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_similiarity_contract;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                showRealNameDialog();
            }

            @Override
            public void onClickImageMenu() {

            }
        });
        mAdapter = new SimilarityAdapter(mContext);
        mAdapter.setLoadMoreView(new MsgLoadMoreView());
        mAdapter.setHeaderAndEmpty(true);

        mRvMsgList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMsgList.setAdapter(mAdapter);
        // The view id separates the two child clicks: the row container goes to the presenter,
        // while the detail button opens the contract detail.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SimilarityItem item = (SimilarityItem) adapter.getItem(position);
                // If there is no item at the clicked position, the click is ignored.
                if(item == null) {
                    return;
                }
                if(view.getId() == R.id.ll_contract){
                    mPresenter.onContractClick(item);
                } else if(view.getId() == R.id.btn_view_detail) {
                    // An unsigned item is first marked signed through the presenter, which also
                    // gets the row position. The detail page opens by contract id whether or not
                    // the item was already signed.
                    if(!item.isSigned()) {
                        mPresenter.markSigned(item, position);
                    }
                    MsgRouter.toContractDetail(mContext, item.getContractId());
                }
            }
        });
        // Pulling up on the refresh layout and reaching the adapter's load-more footer both ask
        // the presenter for the next page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreMsg();
            }
        });
        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreMsg();
            }
        }, mRvMsgList);

        mPresenter.init();
    }

    @Override
    public void finishRefreshWithNoMoreData() {
        mRefreshLayout.setNoMoreData(true);
    }

    @OnClick({R2.id.tv_more, R2.id.tv_back})
    void onClick(View view) {
        if(view.getId() == R.id.tv_more){
            List<String> actionList = new ArrayList<String>();
            actionList.add("全部收录到“首页”");
            actionList.add("清空已收录过的消息");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(actionList);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String s) {
                    if(position == 0){
                        //全部收录到“首页”
                        mPresenter.collectAllToHome();
                    } else if(position == 1){
                        //清空已收录过的消息
                        showClearDialog();
                    }
                }
            });
            builder.create().show();
        }else if(view.getId() == R.id.tv_back){
            finish();
        }
    }

    /**
     * Collected messages are cleared only after the positive button is pressed; the negative
     * button just closes the dialog.
     */
    private void showClearDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setMessage("是否清空全部已收录的消息");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                //清空所有消息
                mPresenter.clearCollectedMsg();
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    /**
     * 显示提醒规则弹框
     */
    private void showRealNameDialog() {
        String content = getResources().getString(R.string.msg_text_tips_remind);
        SpannableString spannableString = new SpannableString(content);
        // The span covers the four characters starting at the first "实名认证" in the text; for
        // example, a match at index 10 colors indices 10 to 13 (end 14 is exclusive).
        int startPos = content.indexOf("实名认证");
        int endPos  = startPos + 4;
        int color = 0xFF2782E2;
        spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, 0);

        // A single-button dialog showing the rules text with the highlighted span.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitleRes(R.string.msg_str_reminder_rules);
        builder.setMessage(spannableString);
        builder.setButtonTextRes(R.string.msg_text_ok);
        builder.create().show();
    }

    @Override
    public void scrollToBottom() {
        // Scrolls to the last adapter position.
        mRvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void showContractList(List<SimilarityItem> list) {
        // The loading view is hidden only when the new list has rows, so an empty result leaves
        // whatever state it was showing.
        mAdapter.setNewData(list);
        if(mAdapter.getData() != null && !mAdapter.getData().isEmpty()){
            hideLoading();
        }
    }

    @Override
    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void showEmpty() {
        showContractList(null);
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty("没有消息或者消息已清空", R.drawable.msg_ic_no_message, "提醒规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRealNameDialog();
            }
        });
    }

    @Override
    public void hideLoading() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    protected SimilarityContractPresenter initPresenter() {
        // The activity is passed as both the context and the view.
        return new SimilarityContractPresenter(this, this);
    }

    @Override
    public void setMoreVisible(boolean isVisible) {
        mTvMore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnreadCount(int cnt) {
        // Zero or negative hides the dot, 1 to 99 shows the number, and anything above 99 shows
        // "···" (for example, 120 gives "···").
        if(cnt > 0){
            mTvRedDot.setText(cnt > 99 ? "···" : (cnt + ""));
            mTvRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefreshing() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showError(String msg) {
        // The retry action reruns mPresenter.init(), the same entry point used on first load.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void removeContractById(String itemUniqueKey) {
        if(mAdapter != null) {
            mAdapter.removeItemById(itemUniqueKey);
            if(mAdapter.getData().isEmpty()) {
                showEmpty();
                setMoreVisible(false);
            }
        }
    }

    @Override
    public void updateContract(SimilarityItem item) {
        if(mAdapter != null) {
            mAdapter.updateItem(item);
        }
    }
}
