/*
 * Binds InputReturnWayActivity's header text and list views from a root view; unbind clears both
 * and throws if called a second time. No click listeners are attached here, because the list
 * handles its taps through its adapter.
 */
package com.hm.iou.create.business.agency.view.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputReturnWayActivity_ViewBinding implements Unbinder {
  private InputReturnWayActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole activity content.
   */
  public InputReturnWayActivity_ViewBinding(InputReturnWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputReturnWayActivity_ViewBinding(InputReturnWayActivity target, View source) {
    this.target = target;

    target.mTvReturnWay = Utils.findRequiredViewAsType(source, R.id.tv_return_way, "field 'mTvReturnWay'", TextView.class);
    target.mRvReturnWay = Utils.findRequiredViewAsType(source, R.id.rv_return_way, "field 'mRvReturnWay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputReturnWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReturnWay = null;
    target.mRvReturnWay = null;
  }
}
