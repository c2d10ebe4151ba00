/*
 * Connects four view fields of SignatureListSelectActivity and wires six views to its onClick
 * through debounced listeners: both signature images, both labels, and the back and close buttons.
 * Three of them, the system label, back and close, are looked up only for clicks and get no field.
 * unbind nulls the fields, detaches all six listeners and drops the target. A second call throws
 * IllegalStateException.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.signature.R;

public class SignatureListSelectActivity_ViewBinding<T extends SignatureListSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the six fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131297147;

  private View view2131298784;

  private View view2131297148;

  private View view2131298785;

  private View view2131298147;

  private View view2131298945;

  public SignatureListSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The background is bound without a click listener; only its visibility is changed by the
    // activity.
    target.mLlBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mLlBackground'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_signature_by_myself, "field 'mIvSignatureByMySelf' and method 'onClick'");
    target.mIvSignatureByMySelf = Utils.castView(view, R.id.iv_signature_by_myself, "field 'mIvSignatureByMySelf'", ImageView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature_by_myself, "field 'mTvSignatureByMySelf' and method 'onClick'");
    target.mTvSignatureByMySelf = Utils.castView(view, R.id.tv_signature_by_myself, "field 'mTvSignatureByMySelf'", TextView.class);
    view2131298784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The system signature image goes into the field named mIvSignatureByMySys.
    view = Utils.findRequiredView(source, R.id.iv_signature_by_sys, "field 'mIvSignatureByMySys' and method 'onClick'");
    target.mIvSignatureByMySys = Utils.castView(view, R.id.iv_signature_by_sys, "field 'mIvSignatureByMySys'", ImageView.class);
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is set, so this view only reaches onClick, which matches it by ID.
    view = Utils.findRequiredView(source, R.id.tv_signature_by_sys, "method 'onClick'");
    view2131298785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and close are wired the same way, and onClick ends the screen for either.
    view = Utils.findRequiredView(source, R.id.imimg_back_sin, "method 'onClick'");
    view2131298147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imimg_close_sin, "method 'onClick'");
    view2131298945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the four bound fields are nulled, because the click-only views were never stored on the
    // target.
    target.mLlBackground = null;
    target.mIvSignatureByMySelf = null;
    target.mTvSignatureByMySelf = null;
    target.mIvSignatureByMySys = null;

    // All six listeners are removed, including those on views that have no field.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131298784.setOnClickListener(null);
    view2131298784 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131298785.setOnClickListener(null);
    view2131298785 = null;
    view2131298147.setOnClickListener(null);
    view2131298147 = null;
    view2131298945.setOnClickListener(null);
    view2131298945 = null;

    // Clearing the target makes any later unbind throw instead of touching already-cleared views.
    this.target = null;
  }
}
