/*
 * Binds the close and title views of an InvestFragment from its root view and clears them again.
 * The find call throws if either id is missing or has another view type. Unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.hm.iou.game.business.invest.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class InvestFragment_ViewBinding<T extends InvestFragment> implements Unbinder {
  protected T target;

  public InvestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", HMGameImageView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mIvTitle = null;

    this.target = null;
  }
}
