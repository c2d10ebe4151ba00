/*
 * Splash screen whose logic lives in a SplashPresenter it creates itself; the base-class presenter
 * is left null. The presenter updates the page through showCountdown and showAdvertisement, and
 * taps on the ad or the skip label are forwarded to it. It is detached in onDestroy, after the
 * base cleanup.
 */
package com.hm.iou.loginmodule.business.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.loginmodule.R;
import com.hm.iou.tools.ImageLoader;

/**
 * 启动页：已登录且有广告时展示广告并倒计时，否则稍等后进入登录页或首页
 */
public class SplashActivity extends BaseActivity implements SplashView {

    private ImageView mIvAdvertisement;
    private TextView mTvSkip;
    private SplashPresenter mSplashPresenter;
    private String mLinkUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_splash;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mIvAdvertisement = findViewById(R.id.iv_advertisement);
        mTvSkip = findViewById(R.id.tv_skip);
        // The listeners use mSplashPresenter, which is assigned only below. This works because
        // clicks can arrive only after initEventAndData has returned.
        mIvAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击广告：有链接则进入首页后打开链接，没有链接则重新倒计时
                mSplashPresenter.finishWithPhone(mLinkUrl);
            }
        });
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSplashPresenter.jumpToMain();
            }
        });
        // The presenter is created after the views are looked up and started last, so both views
        // exist before showCountdown or showAdvertisement can touch them.
        mSplashPresenter = new SplashPresenter(this, this);
        mSplashPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplashPresenter.detach();
    }

    @Override
    public void showCountdown(int seconds) {
        mTvSkip.setVisibility(View.VISIBLE);
        // Zero or negative seconds show only the skip text; for example, 3 shows the text followed
        // by " 3".
        mTvSkip.setText(seconds > 0 ? getString(R.string.loginmodule_skip) + " " + seconds : getString(R.string.loginmodule_skip));
    }

    @Override
    public void showAdvertisement(String url, String linkUrl) {
        // Kept for the ad click handler, which passes it to finishWithPhone.
        mLinkUrl = linkUrl;
        mIvAdvertisement.setVisibility(View.VISIBLE);
        ImageLoader.getInstance(this).load(url, mIvAdvertisement);
    }
}
