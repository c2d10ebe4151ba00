/*
 * Connects the view fields and both button clicks of IouTransferActivity to a layout, and undoes
 * this in unbind. Agree and cancel both forward to the activity's single onClick, which tells them
 * apart by id. The two button references are kept so that unbind can remove their listeners.
 */
package com.hm.iou.jietiao.business.detailv2.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class IouTransferActivity_ViewBinding<T extends IouTransferActivity> implements Unbinder {
  protected T target;

  private View agreeButtonView;

  private View cancelButtonView;

  public IouTransferActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvDesc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'mIvDesc'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    View view;
    // The agree view is looked up once and used for the field, the click listener and the saved
    // reference. castView throws if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree' and method 'onClick'");
    target.mBtnAgree = Utils.castView(view, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    agreeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later pass
    // of the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDesc = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mBtnAgree = null;

    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
