/*
 * Binds the list view of a RealEstateFragment by id and fails with an exception if the view is
 * missing or is not a RecyclerView. Unbind clears it and throws if called a second time.
 */
package com.hm.iou.game.business.invest.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class RealEstateFragment_ViewBinding<T extends RealEstateFragment> implements Unbinder {
  protected T target;

  public RealEstateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvRealEstate = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvRealEstate'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRealEstate = null;

    this.target = null;
  }
}
