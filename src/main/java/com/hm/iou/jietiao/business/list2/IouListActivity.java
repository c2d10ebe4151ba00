/*
 * Container screen that sets up back navigation and hosts one IouListFragment for the IOU type
 * passed in. The fragment is added only on first creation. After recreation the fragment manager
 * restores the existing fragment, and adding it again would stack a second copy.
 */
package com.hm.iou.jietiao.business.list2;

import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMTopBarView;

/**
 * 历史借条列表（路由 iou/history_list），"iou_type" 为借条类型（IOUEnum的值）
 */
public class IouListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_iou_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        HMTopBarView topBar = findViewById(R.id.top_bar_view);
        topBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        if (savedInstanceState == null) {
            // The "iou_type" extra must be a numeric string; for example, "3" becomes 3.
            // Integer.parseInt throws on null or on non-numeric text.
            int iouType = Integer.parseInt(getIntent().getStringExtra("iou_type"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, IouListFragment.newInstance(iouType)).commit();
        }
    }
}
