/*
 * Fills the activity's five view fields from its layout and clears them again in unbind. Each
 * lookup is required, so a layout that lacks one of the ids fails at bind time with an exception
 * naming the field instead of leaving it null.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DebtBookListActivity_ViewBinding implements Unbinder {
  private DebtBookListActivity target;

  public DebtBookListActivity_ViewBinding(DebtBookListActivity target) {
    // With no explicit root, the window's decor view is searched, so binding must happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DebtBookListActivity_ViewBinding(DebtBookListActivity target, View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.pullDownRefreshImageView, "field 'mIvRefresh'", PullDownRefreshImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DebtBookListActivity target = this.target;
    // The stored target acts as a guard: a second unbind throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views after unbind, so any later
    // use of these fields fails at once.
    target.mTopBarView = null;
    target.mIvRefresh = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
    target.mRelativeLayout = null;
  }
}
