/*
 * Inflates a detached overlay made of a progress row and a loading view, which the owner adds to
 * its own layout. Tapping the loading view re-runs presenter.init. showEmptyState swaps in an
 * empty message with a create button, and hideLoading hides both parts.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.debtbook.main.presenter.MainPresenterImpl;
import com.hm.iou.uikit.HMLoadingView;

public class DebtBookListViewHelper {

    Context mContext;
    private View mRootView;
    @BindView(R2.id.pb_system_dataloading)
    ProgressBar mProgressBar;
    @BindView(R2.id.ll_system_dataloading)
    LinearLayout mLlDataLoading;
    @BindView(R2.id.loadlayout)
    HMLoadingView mLoadingView;

    public DebtBookListViewHelper(Context context, final MainPresenterImpl presenter) {
        mContext = context;
        // Inflated with no parent, so the root stays detached until the caller adds it through
        // getRootView.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cl_include_debt_book_list_loading_layout, null);
        ButterKnife.bind(this, mRootView);
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries the presenter's initial load.
                presenter.init();
            }
        });
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 无数据时，展示空页面
     */
    void showEmptyState() {
        // The create button opens the new-entry page with no book type extra, unlike the
        // activity's own create paths.
        mLoadingView.showDataEmpty("当前记债本为空哦，快去新建吧", 0, "新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转新建页面
                IntentUtils.openUrl(mContext, "hmiou://m.54jietiao.com/iou_create/debt_edit");
            }
        });

        // Only the progress row is hidden; the loading view stays visible so it can show the empty
        // message.
        mLlDataLoading.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载界面
     */
    void hideLoading() {
        mLlDataLoading.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }
}
