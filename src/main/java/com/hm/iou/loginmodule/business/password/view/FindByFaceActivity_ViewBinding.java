/*
 * Assigns a FindByFaceActivity's top bar, title and code input from a root view and clears them in
 * unbind, with no click handling.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

public class FindByFaceActivity_ViewBinding implements Unbinder {
  private FindByFaceActivity target;

  public FindByFaceActivity_ViewBinding(FindByFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target needs no final here because no listener captures it.
   */
  public FindByFaceActivity_ViewBinding(FindByFaceActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The input code view is found by the id inputCodeView and must be an HMInputCodeView.
    target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.inputCodeView, "field 'mInputCodeView'", HMInputCodeView.class);
  }

  @Override
  public void unbind() {
    FindByFaceActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvTitle = null;
    target.mInputCodeView = null;
  }
}
