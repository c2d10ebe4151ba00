/*
 * Binds five display views of the HeaderHelper header to fields, and routes taps on the QR code,
 * view-all-friends, invite, search-borrower and add-friend views to HeaderHelper.onClick. Each
 * clickable view is also kept in its own field, so unbind can remove its listener. The QR image is
 * both a field and a click target, so it is looked up once and then cast. After unbind, the target
 * is null and any further unbind throws.
 */
package com.hm.iou.msg.business.apply.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.msg.R;
import com.hm.iou.uikit.CircleImageView;

public class HeaderHelper_ViewBinding<T extends HeaderHelper> implements Unbinder {
  /**
   * This holds a value only between construction and unbind. The null check in unbind relies on it
   * to detect a repeated call.
   */
  protected T target;

  private View viewQrCode;

  private View viewViewAllFriend;

  private View viewInviteFriend;

  private View viewSearchBorrower;

  private View viewAddNewFriend;

  public HeaderHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvShowId = Utils.findRequiredViewAsType(source, R.id.tv_show_id, "field 'mTvShowId'", TextView.class);
    // The QR view is found once as a plain View, because the same object serves as both the click
    // source and the typed field.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it, and reports
    // the field name if it is not.
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    viewQrCode = view;
    // Each click listener wraps target.onClick, so HeaderHelper tells the five buttons apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_all_friend, "method 'onClick'");
    viewViewAllFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "method 'onClick'");
    viewInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_borrower, "method 'onClick'");
    viewSearchBorrower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_friend, "method 'onClick'");
    viewAddNewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, so the cleared state can be checked before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeader = null;
    target.mIvSex = null;
    target.mTvNickname = null;
    target.mTvShowId = null;
    target.mIvQrCode = null;

    // Every stored clickable view has its listener detached, which drops the listener's reference
    // to the target.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewViewAllFriend.setOnClickListener(null);
    viewViewAllFriend = null;
    viewInviteFriend.setOnClickListener(null);
    viewInviteFriend = null;
    viewSearchBorrower.setOnClickListener(null);
    viewSearchBorrower = null;
    viewAddNewFriend.setOnClickListener(null);
    viewAddNewFriend = null;

    // Clearing target last marks this binding as spent.
    this.target = null;
  }
}
