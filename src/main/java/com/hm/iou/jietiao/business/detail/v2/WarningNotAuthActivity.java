/*
 * Shows a fixed warning layout and does nothing on start; its only action is closing itself.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;

public class WarningNotAuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 2131493304;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @OnClick({2131427403})
    void onClick(View view) {
        int id = view.getId();
        // Finishes only when the clicked view has id 2131296435, the one view its binding routes
        // here.
        if (id == 2131296435) {
            finish();
        }
    }


}
