/*
 * Starts the forgotten-signing-password flow with no bound views; as soon as it initializes, it
 * asks its presenter to check whether liveness detection is available.
 */
package com.hm.iou.signature.business.view;

import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.signature.contract.FindSignPsdView;
import com.hm.iou.signature.presenter.FindSignPsdPresenterImpl;

/**
 * Desc:  忘记签约密码
 */

public class FindSignPsdActivity extends BaseActivity<FindSignPsdPresenterImpl> implements FindSignPsdView {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All further behaviour is left to the presenter, which gets this activity as its view.
        mPresenter.checkLivenessAvailable();
    }

    @Override
    protected FindSignPsdPresenterImpl initPresenter() {
        return new FindSignPsdPresenterImpl(this, this);
    }


}
