/*
 * Shows one proof image in a PhotoView, loaded from the URL extra. The bottom bar title click
 * returns RESULT_OK with the position extra it received, and InputCollectionProveActivity then
 * removes that position from its list. Leaving by back sets no OK result, so nothing is removed.
 */
package com.hm.arbitrament.business.apply.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.hm.arbitrament.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMBottomBarView;

import butterknife.BindView;

/**
 * 催收证明大图，底部按钮删除该图
 */
public class InputCollectionProveImageDetailActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_KEY_POSITION = "position";

    @BindView(R.id.view_statusbar_placeholder)
    View mViewStatusbarPlaceholder;
    @BindView(R.id.iv_photo)
    PhotoView mIvPhoto;
    @BindView(R.id.bottomBar)
    HMBottomBarView mBottomBar;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_collection_prove_image_detail;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ImageLoader.getInstance(this).load(getIntent().getStringExtra(EXTRA_KEY_URL), mIvPhoto);
        mBottomBar.setOnTitleClickListener(() -> {
            // The position is echoed back as received, not recomputed, with -1 as the getIntExtra
            // fallback.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_POSITION, getIntent().getIntExtra(EXTRA_KEY_POSITION, -1)));
            finish();
        });
    }
}
