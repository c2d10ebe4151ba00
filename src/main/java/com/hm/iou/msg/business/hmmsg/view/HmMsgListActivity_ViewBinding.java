/*
 * Implements the ButterKnife Unbinder for HmMsgListActivity: the constructor looks up each
 * required view in source, stores it in the activity's fields, and hooks debounced clicks on
 * tv_more and root_view to the activity's onClick. unbind reverses this by clearing those fields,
 * detaching both listeners and dropping the target. It may be called only once after construction,
 * since a second call throws.
 */
package com.hm.iou.msg.business.hmmsg.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.msg.R;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HmMsgListActivity_ViewBinding<T extends HmMsgListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the tv_more view.
   */
  private View moreView;

  private View rootView;

  public HmMsgListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvMsgRefresh = Utils.findRequiredViewAsType(source, R.id.iv_msg_refresh, "field 'mIvMsgRefresh'", PullDownRefreshImageView.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    // The required-view lookup throws if the layout lacks tv_more, so a missing id fails at bind
    // time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    moreView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so
    // rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'mTvRedDot'", HMDotTextView.class);
    // root_view gets no activity field, only the shared onClick handler, so the activity sees both
    // views through one method.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBarView = null;
    target.mIvMsgRefresh = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;
    target.mLoadingInit = null;
    target.mTvMore = null;
    target.mTvRedDot = null;

    // Removing the listeners lets the view tree drop the anonymous classes, which hold a reference
    // to the activity.
    moreView.setOnClickListener(null);
    moreView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
