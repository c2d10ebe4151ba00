/*
 * Binds the audit-failure activity's view fields to views found in the source layout by id, and
 * clears them again on unbind. Each lookup is required, so a layout that lacks any of these ids
 * fails while the binding is being built. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.hm.arbitrament.business.fail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.arbitrament.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;

public class AuditFailActivity_ViewBinding<T extends AuditFailActivity> implements Unbinder {
  protected T target;

  public AuditFailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.hbv_bottom, "field 'mBottomBarView'", HMBottomBarView.class);
    // This field is looked up as a plain View with no type check, unlike the typed lookups around
    // it.
    target.mViewFailContent = Utils.findRequiredView(source, R.id.layout_xx, "field 'mViewFailContent'");
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFailReason = null;
    target.mBottomBarView = null;
    target.mViewFailContent = null;
    target.mLoadingView = null;

    this.target = null;
  }
}
