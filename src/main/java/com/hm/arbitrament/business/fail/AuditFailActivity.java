/*
 * Shows why an arbitration application was rejected and lets the user resubmit it. The arbitration
 * number arrives as an intent extra. loadData shows the loading view and asks the presenter for
 * the reasons, which come back through showFailReasons. On failure they come through
 * showErrorMessage instead, with a retry that repeats loadData. The bottom bar is made visible
 * only through showRetryButton.
 */
package com.hm.arbitrament.business.fail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hm.arbitrament.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;

import butterknife.BindView;

/**
 * 仲裁审核失败页：展示驳回原因，允许时可重新提交
 */
public class AuditFailActivity extends BaseActivity<AuditFailPresenterImpl> implements AuditFailView {

    /**
     * Intent extra key for the arbitration number; ArbitramentIndexPresenter sets it when routing
     * here.
     */
    public static final String EXTRA_KEY_ARB_NO = "arb_no";

    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;
    @BindView(R.id.hbv_bottom)
    HMBottomBarView mBottomBarView;
    @BindView(R.id.layout_xx)
    View mViewFailContent;
    @BindView(R.id.layout_loading)
    HMLoadingView mLoadingView;

    private String mArbNo;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_audit_fail;
    }

    @Override
    protected AuditFailPresenterImpl initPresenter() {
        return new AuditFailPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mArbNo = getIntent().getStringExtra(EXTRA_KEY_ARB_NO);
        // Resubmits with the number captured above; the presenter receives it even when the extra
        // was absent and it is null.
        mBottomBarView.setOnTitleClickListener(() -> mPresenter.submitAudit(mArbNo, 1, null));
        loadData();
    }

    /**
     * Content is hidden before the request so that old reasons never show beside the loading view.
     * Every retry passes through here again.
     */
    private void loadData() {
        mViewFailContent.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataLoading();
        mPresenter.loadFailReasons(mArbNo);
    }

    @Override
    public void showFailReasons(String failReasons) {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(View.GONE);
        mViewFailContent.setVisibility(View.VISIBLE);
        mTvFailReason.setText(failReasons);
    }

    @Override
    public void showRetryButton() {
        mBottomBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        // The content stays hidden; tapping the failure view runs loadData again.
        mLoadingView.showDataFail(message, v -> loadData());
    }
}
