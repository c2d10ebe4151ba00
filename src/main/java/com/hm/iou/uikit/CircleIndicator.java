/*
 * Builds one dot view per adapter page and recolours all dots whenever the pager selects a page.
 * setViewPager needs a pager that already has an adapter. updateDots reads the stored pager to
 * decide which dot is dark.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager页面指示器：每页一个圆点，当前页为深色
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        // The dot size is 6 dp converted to px. At density 3 that is 18 px, and half of it (9 px)
        // becomes the left and right margin.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        // Colours the dots once at the start, because onPageSelected fires only on later page
        // changes.
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own new oval drawable on every update, so dots never share a
            // background.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == mViewPager.getCurrentItem() ? 0xff666666 : 0xffcccccc);
            getChildAt(i).setBackground(d);
        }
    }
}
