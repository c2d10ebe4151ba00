/*
 * Binds CouponListActivity's refresh layout, coupon list and loading view into the activity's
 * fields. It attaches no click handlers, and unbind nulls those fields once.
 */
package com.hm.iou.userinfo.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.userinfo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Lookups run under the decor view, so the activity's content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    // Casts to the SmartRefreshLayout class; binding fails at once if this id names a different
    // view type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fl_coupons_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvCoupont = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'mRvCoupont'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    CouponListActivity target = this.target;
    // Clearing this.target before the fields means any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvCoupont = null;
    target.mLoadingView = null;
  }
}
