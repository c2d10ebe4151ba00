/*
 * Butter Knife view binding for UserBankCardInfoActivity. It finds the top bar and six text views
 * by id in a view tree and assigns them to the activity's fields. No click listeners are attached.
 * unbind sets every bound field to null, drops the target, and throws IllegalStateException if it
 * is called a second time.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class UserBankCardInfoActivity_ViewBinding implements Unbinder {
  private UserBankCardInfoActivity target;

  public UserBankCardInfoActivity_ViewBinding(UserBankCardInfoActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type makes binding fail, and the
   * quoted field name appears in the error message.
   */
  public UserBankCardInfoActivity_ViewBinding(UserBankCardInfoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mTvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'mTvBankCardNumber'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankCardType = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_type, "field 'mTvBankCardType'", TextView.class);
    target.mTvBankCardMaster = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_master, "field 'mTvBankCardMaster'", TextView.class);
    target.mTvBankCardBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_bind_mobile, "field 'mTvBankCardBindMobile'", TextView.class);
    target.mTvBankCardBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_bind_time, "field 'mTvBankCardBindTime'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBankCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject any later unbind.
    this.target = null;

    target.mTopBar = null;
    target.mTvBankCardNumber = null;
    target.mTvBankName = null;
    target.mTvBankCardType = null;
    target.mTvBankCardMaster = null;
    target.mTvBankCardBindMobile = null;
    target.mTvBankCardBindTime = null;
  }
}
