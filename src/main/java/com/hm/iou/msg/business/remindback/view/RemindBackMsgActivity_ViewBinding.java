/*
 * Finds the views of RemindBackMsgActivity in the given root, stores them in the activity's
 * fields, and routes clicks on two views to target.onClick. The constructor does every lookup, and
 * any missing view fails at once. unbind undoes this by nulling the fields and detaching both
 * listeners, and it may run only once.
 */
package com.hm.iou.msg.business.remindback.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemindBackMsgActivity_ViewBinding<T extends RemindBackMsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View mTvMoreView;

  private View mOtherClickView;

  public RemindBackMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of the wrong type; the description
    // string names the field in that error.
    target.mTopBarView = Utils.findRequiredViewAsType(source, 2131298028, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvMsgRefresh = Utils.findRequiredViewAsType(source, 2131297069, "field 'mIvMsgRefresh'", PullDownRefreshImageView.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, 2131297828, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297690, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, 2131297505, "field 'mLoadingInit'", HMLoadingView.class);
    View view;
    // This view is both a field and a click source, so it is looked up untyped first and then cast
    // for the field.
    view = Utils.findRequiredView(source, 2131298139, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, 2131298139, "field 'mTvMore'", TextView.class);
    mTvMoreView = view;
    // The debouncing listener filters rapid repeated taps before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRedDot = Utils.findRequiredViewAsType(source, 2131296585, "field 'mTvRedDot'", HMDotTextView.class);
    // This view only receives clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, 2131297298, "method 'onClick'");
    mOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBarView = null;
    target.mIvMsgRefresh = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;
    target.mLoadingInit = null;
    target.mTvMore = null;
    target.mTvRedDot = null;

    // Clearing the listeners drops the anonymous listeners that hold a reference to the activity.
    mTvMoreView.setOnClickListener(null);
    mTvMoreView = null;
    mOtherClickView.setOnClickListener(null);
    mOtherClickView = null;

    this.target = null;
  }
}
