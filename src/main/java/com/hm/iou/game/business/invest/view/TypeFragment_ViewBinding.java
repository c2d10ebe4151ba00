/*
 * Binds the type list RecyclerView of a TypeFragment by id, throwing if it is absent or of another
 * type, and nulls it on unbind. A second unbind throws because the target is already cleared.
 */
package com.hm.iou.game.business.invest.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  public TypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvType = null;

    this.target = null;
  }
}
