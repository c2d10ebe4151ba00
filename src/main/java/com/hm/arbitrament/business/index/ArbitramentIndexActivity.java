/*
 * Shows no content of its own. It forwards the iou_id, just_id and arb_no extras, any of which may
 * be null, to the presenter, which opens the matching page and closes this one.
 */
package com.hm.arbitrament.business.index;

import android.os.Bundle;

import com.hm.iou.base.BaseActivity;

/**
 * 仲裁首页（路由 arbitrament/index，参数 iou_id、just_id、arb_no，有几个传几个）：
 * 查询仲裁申请状态，打开对应页面后关闭
 */
public class ArbitramentIndexActivity extends BaseActivity<ArbitramentIndexPresenter> {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected ArbitramentIndexPresenter initPresenter() {
        return new ArbitramentIndexPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mPresenter.loadStatus(getIntent().getStringExtra("iou_id"), getIntent().getStringExtra("just_id"),
                getIntent().getStringExtra("arb_no"));
    }
}
