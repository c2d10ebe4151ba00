/*
 * Butter Knife view binding for UserEmailInfoActivity. It finds the top bar, five text views and
 * one image view by id and assigns them to the activity's fields. unbind reverses this by setting
 * each of those fields to null and releasing the target. No listeners are attached, so there is
 * nothing else to detach. A second unbind throws IllegalStateException.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class UserEmailInfoActivity_ViewBinding implements Unbinder {
  private UserEmailInfoActivity target;

  public UserEmailInfoActivity_ViewBinding(UserEmailInfoActivity target) {
    // Resolves views from the window's decor view, so call this only after the layout has been set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is required and cast to the stated type, and a lookup that fails stops binding with
   * the quoted field name.
   */
  public UserEmailInfoActivity_ViewBinding(UserEmailInfoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mTvEmailNumber = Utils.findRequiredViewAsType(source, R.id.tv_email_number, "field 'mTvEmailNumber'", TextView.class);
    target.mTvFindLoginPsdDesc = Utils.findRequiredViewAsType(source, R.id.tv_find_login_psd_desc, "field 'mTvFindLoginPsdDesc'", TextView.class);
    // This is the only view cast to ImageView, so the layout must keep an ImageView under this id.
    target.mIvBackUpReceiptFlag = Utils.findRequiredViewAsType(source, R.id.iv_back_up_receipt_flag, "field 'mIvBackUpReceiptFlag'", ImageView.class);
    target.mTvBackUpReceiptDesc = Utils.findRequiredViewAsType(source, R.id.tv_back_up_receipt_desc, "field 'mTvBackUpReceiptDesc'", TextView.class);
    target.mTvSignDefaultContactWay = Utils.findRequiredViewAsType(source, R.id.tv_sign_default_contact_way, "field 'mTvSignDefaultContactWay'", TextView.class);
    target.mTvBindEmailTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_bind_email_time_desc, "field 'mTvBindEmailTimeDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    UserEmailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as spent before the fields are cleared.
    this.target = null;

    target.mTopBar = null;
    target.mTvEmailNumber = null;
    target.mTvFindLoginPsdDesc = null;
    target.mIvBackUpReceiptFlag = null;
    target.mTvBackUpReceiptDesc = null;
    target.mTvSignDefaultContactWay = null;
    target.mTvBindEmailTimeDesc = null;
  }
}
