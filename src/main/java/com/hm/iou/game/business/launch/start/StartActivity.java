/*
 * Shows the game's start screen with a header image sized from the screen height, a progress bar
 * with a percentage label, and start, share, settings and rank buttons. When the launch-progress
 * flag is set, it asks StartPresenter to load at once. The presenter then drives the screen
 * through showProgress while loading and through showStartButton on failure. The flag is saved
 * with instance state, so a recreated screen starts loading again.
 */
package com.hm.iou.game.business.launch.start;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.mvp.BaseMvpActivity;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.game.widget.HMGameProgress;

public class StartActivity extends BaseMvpActivity<StartPresenter> implements StartView {

    /**
     * Bound views are package-visible because StartActivity_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R2.id.iv_header)
    ImageView mIvHeader;
    @BindView(R2.id.iv_start)
    HMGameImageView mIvStart;
    @BindView(R2.id.hgp_progress)
    HMGameProgress mHMGameProgress;
    @BindView(R2.id.tv_progress_desc)
    TextView mTvProgressDesc;
    @BindView(R2.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;

    /**
     * True when the screen should start loading without a tap.
     */
    private boolean showLaunchProgress = false;


    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_start;
    }

    @Override
    protected StartPresenter initPresenter() {
        return new StartPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        showLaunchProgress = getIntent().getBooleanExtra("is_show_launch_progress", false);
        // Saved state wins over the intent extra, so after recreation the last saved flag decides
        // whether loading restarts.
        if (savedInstanceState != null) {
            showLaunchProgress = savedInstanceState.getBoolean("is_show_launch_progress");
        }
        if (showLaunchProgress) {
            mPresenter.loadStartData();
        }
        // The header takes half the screen height, with its width at 375:359 of that height. For
        // example, a screen 1920 px tall gives a height of 960 and a width of 960*375/359 = 1002
        // after integer division.
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        int width = height * 375 / 359;
        ViewGroup.LayoutParams params = mIvHeader.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvHeader.setLayoutParams(params);
    }

    @Override
    public void showStartButton() {
        mIvStart.setVisibility(View.VISIBLE);
        mHMGameProgress.setVisibility(View.GONE);
        mTvProgressDesc.setVisibility(View.GONE);
        mLlBottomBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(int progress) {
        mIvStart.setVisibility(View.GONE);
        mHMGameProgress.setVisibility(View.VISIBLE);
        mTvProgressDesc.setVisibility(View.VISIBLE);
        mLlBottomBtn.setVisibility(View.GONE);

        // The same value feeds the bar and the label, so 45 shows as the loaded label followed by
        // "45%".
        mHMGameProgress.setProgress(progress);
        String percent = progress + "%";
        mTvProgressDesc.setText(getString(R.string.game_label_loaded) + percent);
    }

    /**
     * Back presses are ignored, and the screen is closed through the presenter calling
     * closeCurrPage.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R2.id.iv_start, R2.id.btn_share, R2.id.btn_settings, R2.id.btn_rank})
    public void onClick(View v) {
        int id = v.getId();
        // The start button reruns the whole load, which is how the user retries after
        // showStartButton reported a failure.
        if (R.id.iv_start == id) {
            //进入游戏
            mPresenter.loadStartData();
        } else if (R.id.btn_share == id) {
            AnalyticsUtils.onEvent(mContext, "hmcl_app_share");
           openSharePage();
        } else if (R.id.btn_settings == id) {
            //设置页
            GameNavigator.openSettings(mContext);
        } else if (R.id.btn_rank == id) {
            //排行榜
            GameNavigator.openRankList(mContext);
        }
    }

    private void openSharePage() {
        GameNavigator.openShareGame(mContext, 100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_show_launch_progress", showLaunchProgress);
    }
}
