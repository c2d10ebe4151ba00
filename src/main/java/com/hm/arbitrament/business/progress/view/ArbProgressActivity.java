/*
 * Lists the progress of one arbitration, identified by the arb_no extra. The RecyclerView and
 * adapter are set up before loadProgress is requested, so rows delivered through showProgress
 * always find an adapter in place.
 */
package com.hm.arbitrament.business.progress.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hm.arbitrament.business.progress.ArbProgressPresenter;
import com.hm.arbitrament.business.progress.ArbProgressView;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;

import java.util.List;

import butterknife.BindView;

/**
 * 仲裁进展（参数 arb_no）
 */
public class ArbProgressActivity extends BaseActivity<ArbProgressPresenter> implements ArbProgressView {

    /**
     * Extra key read in initEventAndData; ArbitramentIndexPresenter sets it when routing here.
     */
    public static final String EXTRA_KEY_ARB_NO = "arb_no";

    @BindView(R.id.rv_progress)
    RecyclerView mRvProgress;

    private ProgressTitleAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_progress;
    }

    @Override
    protected ArbProgressPresenter initPresenter() {
        return new ArbProgressPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new ProgressTitleAdapter();
        mRvProgress.setLayoutManager(new LinearLayoutManager(this));
        mRvProgress.setAdapter(mAdapter);
        mPresenter.loadProgress(getIntent().getStringExtra(EXTRA_KEY_ARB_NO));
    }

    @Override
    public void showProgress(List<ProgressTitleAdapter.ProgressTitleItem> list) {
        // setNewData replaces the rows rather than adding to them.
        mAdapter.setNewData(list);
    }
}
