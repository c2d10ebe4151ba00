/*
 * Screen that shows the user's contribution info, or lets them enter it, inside one FrameLayout.
 * On start it asks the presenter to load existing info, and the presenter then drives showLoading,
 * showError, showEmpty, showContributeInfo and dismissLoading. A loaded record appears as a result
 * view, while an empty result reveals the submit button. Tapping that button swaps in an input
 * form whose submit goes back to the same presenter.
 */
package com.hm.iou.news.business.contribute.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.news.R;
import com.hm.iou.news.R2;
import com.hm.iou.news.contribute.ContributePresenterImpl;
import com.hm.iou.news.contribute.ContributeView;
import com.hm.iou.uikit.HMLoadingView;

public class ContributeActivity extends BaseActivity<ContributePresenterImpl> implements ContributeView {

    @BindView(R2.id.loading_init)
    HMLoadingView mLoadingInit;
    @BindView(R2.id.frame_layout)
    FrameLayout mFrameLayout;

    private View resultView;
    private View inputView;
    @BindView(R2.id.layout_submit_btn)
    View mLayoutSubmitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_contribute;
    }

    @Override
    protected ContributePresenterImpl initPresenter() {
        return new ContributePresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Loading starts before any content view is added, so resultView and inputView are still
        // null on the first showLoading.
        mPresenter.loadContributeInfo();
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the button until the next showEmpty, then builds the input form.
                mLayoutSubmitBtn.setVisibility(View.GONE);
                getActivity2();
            }
        });
    }

    @Override
    public void showLoading() {
        if (mLoadingInit != null) {
            mLoadingInit.showDataLoading();
            mLoadingInit.setVisibility(View.VISIBLE);
        }
        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }
        if (inputView != null) {
            inputView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the loading view changes. A null or empty msg gets the default failure text, and both
     * retry handlers reload through the presenter.
     */
    @Override
    public void showError(String msg) {
        if (mLoadingInit != null) {
            if (TextUtils.isEmpty(msg)) {
                mLoadingInit.showDataFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.loadContributeInfo();
                    }
                });
            } else {
                mLoadingInit.showDataFail(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.loadContributeInfo();
                    }
                });
            }
        }
    }

    @Override
    public void showEmpty() {
        mLayoutSubmitBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContributeInfo(ContributeInfoProvider contributeInfo) {
        // A new helper is built on each call and the previous resultView is removed first, so
        // repeated loads replace the result instead of stacking copies.
        ContributeResultViewHelper helper = new ContributeResultViewHelper(this, mFrameLayout);
        helper.bindData(contributeInfo);
        if (resultView != null) {
            mFrameLayout.removeView(resultView);
        }
        resultView = helper.getView();
        mFrameLayout.addView(resultView);
    }

    @Override
    public void dismissLoading() {
        if (mLoadingInit != null) {
            mLoadingInit.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same remove-then-add pattern as showContributeInfo; each call creates a new form,
     * so text typed into an earlier form is discarded.
     */
    public void getActivity2() {
        if (inputView != null) {
            mFrameLayout.removeView(inputView);
        }
        ContributeInputViewHelper helper = new ContributeInputViewHelper(mFrameLayout, mPresenter);
        inputView = helper.getView();
        mFrameLayout.addView(inputView);
    }
}
