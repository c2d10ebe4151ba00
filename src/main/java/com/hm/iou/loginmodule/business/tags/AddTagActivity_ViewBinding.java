/*
 * Looks up four views by id under a root view and stores them in the activity's fields. Clicks on
 * the avatar, nickname and submit views all go to one onClick(View), which tells them apart by the
 * view passed in. The recycler list is only stored and gets no listener. Unbind clears the fields
 * and listeners so the activity's views can be released, and it fails if called twice.
 */
package com.hm.iou.loginmodule.business.tags;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;

public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  private View viewAvatar;

  private View viewNickname;

  private View viewSubmit;

  public AddTagActivity_ViewBinding(AddTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, with the quoted description in the message. castView then checks
    // that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname' and method 'onClick'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list has no listener, so no view is saved for it, and unbind only clears its field.
    target.mRvTagList = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'mRvTagList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    // Reading this.target into a local first lets the later lines clear the activity's fields
    // after this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mRvTagList = null;
    target.mBtnSubmit = null;

    // Each saved view loses its listener, so no listener keeps the unbound activity reachable.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
