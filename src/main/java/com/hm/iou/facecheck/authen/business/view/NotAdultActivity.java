/*
 * Shows a message for a user who is not an adult; the text comes from the intent or saved state,
 * falls back to a built-in default when empty, and the screen closes on back.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.facecheck.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;

public class NotAdultActivity<T extends BasePresenter> extends BaseActivity<T> {
    private String desc;
    @BindView(2131427703)
    TextView tvDesc;

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        // The exit animation is set right after finish() so that it replaces the default
        // transition.
        overridePendingTransition(0, 2130772000);
    }

    @Override
    protected int getLayoutId() {
        // Sets the entry animation as a side effect of the layout request.
        overridePendingTransition(2130771996, 0);
        return R.layout.facs_activity_not_adult;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        this.desc = getIntent().getStringExtra("no_adult_desc");
        if (bundle != null) {
            this.desc = bundle.getString("no_adult_desc");
        }
        // Empty or missing text, from either source, falls back to the built-in message.
        if (TextUtils.isEmpty(this.desc)) {
            this.desc = "等你成年后可以来打合同哦，你不来，我不走。";
        }
        this.tvDesc.setText(this.desc);
    }

    public void onClick(View view) {
        onBackPressed();
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("no_adult_desc", this.desc);
    }

    @Override // com.hm.iou.base.BaseActivity
    protected T initPresenter() {
        return null;
    }
}
