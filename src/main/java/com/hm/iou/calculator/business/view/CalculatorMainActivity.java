/*
 * Hosts the loan calculator as four swipeable pages: a web page of national regulations and three
 * calculator fragments, with tab titles drawn by a pager indicator. initEventAndData wires the
 * adapter, indicator, top-bar menu and page listener, and then starts a soft-keyboard detector.
 * The top bar's text menu broadcasts a CalculatorDefaults event on the default EventBus. Keyboard
 * changes are broadcast as CalculatorFlag events and also stored in keyboardShown, which the page
 * listener reads. Selecting the first page hides the keyboard and the clear button; selecting any
 * other page shows both.
 */
package com.hm.iou.calculator.business.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.webview.WebViewFragment;
import com.hm.iou.calculator.R;
import com.hm.iou.calculator.R2;
import com.hm.iou.calculator.settings.CalculatorDefaults;
import com.hm.iou.calculator.settings.CalculatorFlag;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CalculatorMainActivity extends BaseActivity {

    @BindView(R2.id.pagerSlidingTab)
    HMDiynamicPagerIndicator mPagerSlidingTab;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.topBarView)
    HMTopBarView mTopBarView;

    /**
     * Serves a fixed set of four pages that are all built up front in the constructor, so getItem
     * only looks them up by position.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * The titles are matched to the fragments list by index, so both must keep the same order
         * and the same length.
         */
        private final String[] titles = {"国家法规", "借款利率", "借款利息", "日利率"};
        List<Fragment> fragments = new ArrayList<>();


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            // The regulations page loads the value returned by getAppSecret() with
            // "/news/news.html" appended, without the link-click option.
            fragments.add(WebViewFragment.newInstance(null,BaseBizAppLike.getInstance().getAppSecret() + "/news/news.html",false));
            fragments.add(new InterestRateFragment());
            fragments.add(new InterestMoneyFragment());
            fragments.add(new DayInterestRateFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles rather than fragments, so adding a page means
            // adding to both.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private FragmentAdapter pagerAdapter;


    /**
     * Updated only by the keyboard detector callback, and read when a page is selected so the
     * keyboard is not asked to open twice.
     */
    private boolean keyboardShown;
    private SoftKeyboardDetector softKeyboardHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.claculator_activity_main;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTopBarView.setDividerVisible(false);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTab.setViewPager(mViewPager);
        // A limit of 3 off-screen pages plus the current page keeps all four fragments alive, so
        // calculator input survives swiping away and back.
        mViewPager.setOffscreenPageLimit(3);
        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // Sent when the top bar's "清空" (clear) text is tapped; any subscriber to
                // CalculatorDefaults receives it.
                EventBus.getDefault().post(new CalculatorDefaults());
            }

            @Override
            public void onClickImageMenu() {

            }
        });
        //为mViewPager设置改变监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The regulations page has no input field, so the keyboard is closed and the
                // right-hand text is blanked to hide the clear action.
                if (position == 0) {
                    hideSoftKeyboard();
                    mTopBarView.setRightText("");
                } else {
                    mTopBarView.setRightText("清空");
                    if (!keyboardShown) {
                        showSoftKeyboard();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //软键盘的监听
        softKeyboardHelper = new SoftKeyboardDetector(this);
        softKeyboardHelper.setOnSoftKeyboardListener(new SoftKeyboardDetector.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardChanged(boolean shown) {
                // The event is posted before keyboardShown is updated, so subscribers run while
                // the field still holds the previous state.
                EventBus.getDefault().post(new CalculatorFlag(shown));
                keyboardShown = shown;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard detector so it stops calling back into a destroyed activity.
        softKeyboardHelper.remove();

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; each page fragment does its own work.
        return null;
    }

}
