/*
 * Binds the activity's RecyclerView field to the rv_progress view when constructed and clears that
 * field again on unbind.
 */
package com.hm.arbitrament.business.progress.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.R;

public class ArbProgressActivity_ViewBinding<T extends ArbProgressActivity> implements Unbinder {
  protected T target;

  public ArbProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is of another type.
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProgress = null;

    this.target = null;
  }
}
