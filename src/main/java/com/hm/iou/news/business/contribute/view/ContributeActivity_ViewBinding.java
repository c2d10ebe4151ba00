/*
 * Wires ContributeActivity's three annotated fields to views found in the given source view.
 * unbind clears those fields so the activity no longer holds the views; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.hm.iou.news.business.contribute.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.news.R;
import com.hm.iou.uikit.HMLoadingView;

public class ContributeActivity_ViewBinding<T extends ContributeActivity> implements Unbinder {
  protected T target;

  public ContributeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, so
    // layout mismatches surface at bind time.
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mLayoutSubmitBtn = Utils.findRequiredView(source, R.id.layout_submit_btn, "field 'mLayoutSubmitBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingInit = null;
    target.mFrameLayout = null;
    target.mLayoutSubmitBtn = null;

    this.target = null;
  }
}
