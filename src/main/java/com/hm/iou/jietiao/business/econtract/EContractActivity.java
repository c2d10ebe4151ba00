/*
 * Shows four web pages as swipeable tabs under a top bar whose divider is hidden and whose back
 * button closes the screen. The adapter builds one web fragment per page up front. Each fragment
 * loads a path appended to the value returned by getAppSecret. The pager indicator reads its tab
 * labels from the adapter's titles through the ViewPager.
 */
package com.hm.iou.jietiao.business.econtract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.webview.WebViewFragment;
import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

import java.util.ArrayList;
import java.util.List;

public class EContractActivity extends BaseActivity {

    @BindView(R.id.vp_econtract_pager)
    ViewPager mViewPager;

    @BindView(R.id.indicator_econtract_pager)
    HMDiynamicPagerIndicator mPagerSlidingTab;

    @BindView(R.id.topbar_econtract_top)
    HMTopBarView mTopBarView;

    private EContractPagerAdapter pagerAdapter;

    @Override
    protected void initEventAndData(Bundle bundle) {
        pagerAdapter = new EContractPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of four keeps every page alive once it is created, so switching
        // tabs does not rebuild the web content.
        mViewPager.setOffscreenPageLimit(4);
        mPagerSlidingTab.setViewPager(mViewPager);
        mTopBarView.getDividerView().setVisibility(View.INVISIBLE);
        mTopBarView.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, since this screen loads nothing beyond its web pages.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_econtract;
    }

    class EContractPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount reads its page count from this array, so it must stay the same length as the
         * pages added in the constructor. A longer array would make getItem index past the end of
         * the fragment list.
         */
        private final String[] titles = {"环保", "保障", "服务", "合规"};

        List<Fragment> fragments = new ArrayList<>();

        public EContractPagerAdapter(FragmentManager fm) {
            super(fm);

            addPage("/topic/green.html");
            addPage("/topic/security.html");
            addPage("/topic/intimate.html");
            addPage("/topic/legal.html");
        }

        private void addPage(String url) {
            // The URL is the getAppSecret value with the page path appended unchanged. For
            // example, /topic/green.html is added directly after that value.
            WebViewFragment webViewFragment = WebViewFragment.newInstance(null, BaseBizAppLike.getInstance().getAppSecret() + url, false);
            fragments.add(webViewFragment);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
