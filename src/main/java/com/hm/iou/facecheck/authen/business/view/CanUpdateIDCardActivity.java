/*
 * Screen with no layout of its own (layout id 0) that asks the update-ID-card presenter, as soon
 * as it initialises, whether the card may be updated. The activity serves as both the presenter's
 * context and its view.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.view.UpdateIdCardView;
import com.hm.iou.facecheck.idcard.presenter.UpdateIdCardPresenterImpl;

public class CanUpdateIDCardActivity extends BaseActivity<UpdateIdCardPresenterImpl> implements UpdateIdCardView {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mPresenter.checkCanUpdateIdCard();
    }

    @Override
    protected UpdateIdCardPresenterImpl initPresenter() {
        return new UpdateIdCardPresenterImpl(this, this);
    }

}
