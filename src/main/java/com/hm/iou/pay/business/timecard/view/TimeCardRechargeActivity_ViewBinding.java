/*
 * Connects a TimeCardRechargeActivity to its top bar, card list, refresh layout and loading view.
 * Each one is looked up by id in a source view and stored in the activity's fields. unbind clears
 * them again and can run only once.
 */
package com.hm.iou.pay.business.timecard.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.pay.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeCardRechargeActivity_ViewBinding implements Unbinder {
  private TimeCardRechargeActivity target;

  public TimeCardRechargeActivity_ViewBinding(TimeCardRechargeActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TimeCardRechargeActivity_ViewBinding(TimeCardRechargeActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mRvTimeCardList = Utils.findRequiredViewAsType(source, R.id.rv_time_card_list, "field 'mRvTimeCardList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInitView = Utils.findRequiredViewAsType(source, R.id.loading_init_view, "field 'mLoadingInitView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    TimeCardRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvTimeCardList = null;
    target.mRefreshLayout = null;
    target.mLoadingInitView = null;
  }
}
