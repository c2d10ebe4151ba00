/*
 * Fills the activity's three view fields from the inflated layout and clears them again on unbind.
 * The constructor must run with the activity's content view as source. unbind may be called only
 * once.
 */
package com.hm.iou.calculator.business.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.calculator.R;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

public class CalculatorMainActivity_ViewBinding<T extends CalculatorMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CalculatorMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has a
        // different type; the string names the field in that error.
        target.mPagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTab, "field 'mPagerSlidingTab'", HMDiynamicPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'mTopBarView'", HMTopBarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPagerSlidingTab = null;
        target.mViewPager = null;
        target.mTopBarView = null;

        // Dropping the reference lets the activity be collected and marks this binding as spent.
        this.target = null;
    }
}
