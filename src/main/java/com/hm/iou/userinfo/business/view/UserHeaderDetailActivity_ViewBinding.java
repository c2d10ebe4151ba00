/*
 * Butter Knife view binding for UserHeaderDetailActivity that finds the top bar and the header
 * image by id and assigns them to the activity. unbind sets both to null and fails if it is
 * repeated.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class UserHeaderDetailActivity_ViewBinding implements Unbinder {
  private UserHeaderDetailActivity target;

  public UserHeaderDetailActivity_ViewBinding(UserHeaderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHeaderDetailActivity_ViewBinding(UserHeaderDetailActivity target, View source) {
    this.target = target;

    // This binding looks up top_bar_view, unlike the bank card and email bindings, which use the
    // top_bar id.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBar'", HMTopBarView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserHeaderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call hits the exception above.
    this.target = null;

    target.mTopBar = null;
    target.mIvHeader = null;
  }
}
