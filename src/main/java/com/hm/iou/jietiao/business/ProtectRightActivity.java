/*
 * Routing screen with no layout or presenter: it reads the locally stored arbitration count, opens
 * the description page when there is none or the record list otherwise, then finishes itself.
 */
package com.hm.iou.jietiao.business;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.business.arbitrament.ArbDescActivity;
import com.hm.iou.jietiao.business.arbitrament.ArbRecordListActivity;

/**
 * 维权
 */
public class ProtectRightActivity extends BaseActivity {
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        int count = IouSyncUtils.getArbCount(this);
        // A zero or negative count is treated as no records.
        if (count <= 0) {
            startActivity(new Intent(this, ArbDescActivity.class));
        } else {
            startActivity(new Intent(this, ArbRecordListActivity.class));
        }
        finish();
    }

}
