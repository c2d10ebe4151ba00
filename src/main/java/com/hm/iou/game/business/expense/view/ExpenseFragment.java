/*
 * Hosts the expense panel: once its own layout is bound, it creates a DefaultViewHelper and places
 * that helper's root view inside its content frame.
 */
package com.hm.iou.game.business.expense.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.game.R2;
import com.hm.iou.game.mvp.BaseMvpFragment;

public class ExpenseFragment extends BaseMvpFragment {

    @BindView(R2.id.fl_content)
    FrameLayout mFlContent;

    DefaultViewHelper helper;

    /**
     * The label is stored in the fragment arguments under the key "label".
     */
    public static ExpenseFragment newInstance(String label) {
        ExpenseFragment fragment = new ExpenseFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131493032;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        helper = new DefaultViewHelper(this);
        mFlContent.addView(helper.getRootView());
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // The fragment has no presenter of its own; network work for this screen goes through the
        // helper's ExpensePresenter.
        return null;
    }
}
