/*
 * Looks up four views of the expense screen from a root view and stores them on the activity's
 * fields: the top bar, a card list, a refresh layout and an initial loading view. unbind clears
 * those fields again. No listeners are attached, so unbinding only nulls the fields.
 */
package com.hm.iou.pay.business.expend.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpendActivity_ViewBinding implements Unbinder {
  private ExpendActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set.
   */
  public ExpendActivity_ViewBinding(ExpendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpendActivity_ViewBinding(ExpendActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mRvTimeCardList = Utils.findRequiredViewAsType(source, R.id.rv_time_card_list, "field 'mRvTimeCardList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInitView = Utils.findRequiredViewAsType(source, R.id.loadingInitView, "field 'mLoadingInitView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    ExpendActivity target = this.target;
    // Fails fast on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvTimeCardList = null;
    target.mRefreshLayout = null;
    target.mLoadingInitView = null;
  }
}
