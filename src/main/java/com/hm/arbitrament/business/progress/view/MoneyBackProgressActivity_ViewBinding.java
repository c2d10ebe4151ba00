/*
 * Binds five views of the money-back progress screen into fields of the activity and clears them
 * again. The constructor finds each view in the source view by id and casts it to its field's
 * type. unbind nulls every field and drops the target, so it can run only once.
 */
package com.hm.arbitrament.business.progress.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;

public class MoneyBackProgressActivity_ViewBinding<T extends MoneyBackProgressActivity> implements Unbinder {
  protected T target;

  public MoneyBackProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.hmLoadingView, "field 'mLoadingView'", HMLoadingView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", HMBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContent = null;
    target.mTvAmount = null;
    target.mRvProgress = null;
    target.mLoadingView = null;
    target.mBottomBar = null;

    this.target = null;
  }
}
