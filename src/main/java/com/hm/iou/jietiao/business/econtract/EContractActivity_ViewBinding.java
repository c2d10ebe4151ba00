/*
 * Finds the activity's pager, tab indicator and top bar in the given root view and assigns them to
 * its fields. unbind later sets those fields to null again.
 */
package com.hm.iou.jietiao.business.econtract;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMDiynamicPagerIndicator;
import com.hm.iou.uikit.HMTopBarView;

public class EContractActivity_ViewBinding<T extends EContractActivity> implements Unbinder {
    protected T target;

    public EContractActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the named class, so the
        // layout must contain all three views.
        target.mPagerSlidingTab = Utils.findRequiredViewAsType(source, R.id.indicator_econtract_pager, "field 'mPagerSlidingTab'", HMDiynamicPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_econtract_pager, "field 'mViewPager'", ViewPager.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar_econtract_top, "field 'mTopBarView'", HMTopBarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerSlidingTab = null;
        target.mViewPager = null;
        target.mTopBarView = null;
    }
}
