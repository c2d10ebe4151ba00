/*
 * Connects the views of an authentication info screen to fields of AuthenticationInfoActivity and
 * sends taps on the update flag text to its onClick(). The constructor looks up each view once
 * from a root view and stores it on the activity. unbind() later nulls those fields and detaches
 * the listener. It works once per binding and throws on a second call.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so the fields can be cleared; null afterward marks the binding as spent.
   */
  private AuthenticationInfoActivity target;

  /**
   * Kept only so unbind() can remove the click listener installed below.
   */
  private View viewUpdateFlag;

  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    // The search covers the whole window, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationInfoActivity_ViewBinding(final AuthenticationInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // class. A layout that drops any of these ids breaks binding here.
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_car_id, "field 'mTvIdCard'", TextView.class);
    target.mTvIdCardValidTime = Utils.findRequiredViewAsType(source, R.id.tv_id_card_valid_time, "field 'mTvIdCardValidTime'", TextView.class);
    // One lookup serves both the field and the click handler, and its description covers both uses
    // in any error.
    view = Utils.findRequiredView(source, R.id.tv_update_flag, "field 'mTvUpdateFlag' and method 'onClick'");
    target.mTvUpdateFlag = Utils.castView(view, R.id.tv_update_flag, "field 'mTvUpdateFlag'", TextView.class);
    viewUpdateFlag = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick(), which takes no
    // view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvIdCardPhotoDesc = Utils.findRequiredViewAsType(source, R.id.tv_id_card_photo_desc, "field 'mTvIdCardPhotoDesc'", TextView.class);
    target.mTvIsAdultDesc = Utils.findRequiredViewAsType(source, R.id.tv_is_adult_desc, "field 'mTvIsAdultDesc'", TextView.class);
    target.mTvHandlerSignatureDesc = Utils.findRequiredViewAsType(source, R.id.tv_handler_signature_desc, "field 'mTvHandlerSignatureDesc'", TextView.class);
    target.mTvAuthenticationTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_authentication_time_desc, "field 'mTvAuthenticationTimeDesc'", TextView.class);
    target.mIvIdCardPhotoFlag = Utils.findRequiredViewAsType(source, R.id.iv_id_card_photo_flag, "field 'mIvIdCardPhotoFlag'", ImageView.class);
    target.mIvIsAdultFlag = Utils.findRequiredViewAsType(source, R.id.iv_is_adult_flag, "field 'mIvIsAdultFlag'", ImageView.class);
    target.mIvHandlerSignatureFlag = Utils.findRequiredViewAsType(source, R.id.iv_handler_signature_flag, "field 'mIvHandlerSignatureFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    // Because target is cleared before the fields, a second unbind() stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlHeader = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvIdCard = null;
    target.mTvIdCardValidTime = null;
    target.mTvUpdateFlag = null;
    target.mTvIdCardPhotoDesc = null;
    target.mTvIsAdultDesc = null;
    target.mTvHandlerSignatureDesc = null;
    target.mTvAuthenticationTimeDesc = null;
    target.mIvIdCardPhotoFlag = null;
    target.mIvIsAdultFlag = null;
    target.mIvHandlerSignatureFlag = null;

    // The anonymous listener holds the activity, so removing it keeps the view from retaining it
    // after unbind().
    viewUpdateFlag.setOnClickListener(null);
    viewUpdateFlag = null;
  }
}
