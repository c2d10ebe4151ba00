/*
 * Creates one equal-width text tab per adapter page, labelled with the page title. Tapping a tab
 * moves the pager, and the pager's selection callback recolours the tabs. setViewPager needs a
 * pager that already has an adapter, and it rebuilds all tabs on each call.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏，每页一个标题，点击切换，选中页标题高亮
 */
public class HMDiynamicPagerIndicator extends LinearLayout {

    public HMDiynamicPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index lets the anonymous listener capture the tab's own
            // position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly. For example, three tabs on a 900 px bar
            // get 300 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the starting tab right away, because onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    /**
     * 更新某一页的标题
     */
    public void updateTitle(int position, String title) {
        ((TextView) getChildAt(position)).setText(title);
    }

    /**
     * A position outside the tab range leaves every tab grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#111111") : Color.parseColor("#999999"));
        }
    }
}
