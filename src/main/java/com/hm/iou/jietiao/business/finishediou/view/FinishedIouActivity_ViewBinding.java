/*
 * Looks up the three views of FinishedIouActivity by id inside the given root view and stores them
 * in its annotated fields; unbind sets them back to null. Each lookup is required, so a missing id
 * or a view of the wrong type throws during construction.
 */
package com.hm.iou.jietiao.business.finishediou.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

public class FinishedIouActivity_ViewBinding<T extends FinishedIouActivity> implements Unbinder {
    protected T target;

    public FinishedIouActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mPagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.hmdpi_tabs, "field 'mPagerSlidingTab'", HMDiynamicPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_finishedIou, "field 'mViewPager'", ViewPager.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBarView'", HMTopBarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPagerSlidingTab = null;
        target.mViewPager = null;
        target.mTopBarView = null;
        this.target = null;
    }
}
