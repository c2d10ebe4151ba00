/*
 * Binds views from the inflated layout into fields of an ApplyNewFriendListActivity, and sends
 * back and clear-all taps to its onClick through debouncing listeners. The constructor does the
 * lookups, and unbind reverses them. A second unbind throws, because target is already null.
 */
package com.hm.iou.msg.business.apply.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.msg.R;
import com.hm.iou.uikit.HMDotTextView;

public class ApplyNewFriendListActivity_ViewBinding<T extends ApplyNewFriendListActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept here so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View viewBack;

  private View viewClearAll;

  public ApplyNewFriendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the layout lacks the id or the view has the wrong
    // type, rather than leaving the field null.
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mTvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'mTvRedDot'", HMDotTextView.class);
    target.mTvSticky = Utils.findRequiredViewAsType(source, R.id.tv_sticky_content, "field 'mTvSticky'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops a tap that comes right after another, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onClick'");
    viewClearAll = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMsgList = null;
    target.mTvRedDot = null;
    target.mTvSticky = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listener.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearAll.setOnClickListener(null);
    viewClearAll = null;

    this.target = null;
  }
}
