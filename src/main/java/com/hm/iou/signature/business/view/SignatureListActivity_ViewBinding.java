/*
 * Connects eight view fields of SignatureListActivity by ID and wires four views to its onClick
 * through debounced listeners. Each of those four views is kept in its own field so unbind can
 * detach it. unbind nulls the target's fields, removes every listener and drops the target. A
 * second call throws IllegalStateException.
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

public class SignatureListActivity_ViewBinding<T extends SignatureListActivity> implements Unbinder {
  protected T target;

  /**
   * The four fields hold only the clickable views; views that are bound but not clickable need no
   * reference here.
   */
  private View view2131297407;

  private View view2131297147;

  private View view2131297299;

  private View view2131297300;

  public SignatureListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvSignatureBySys = Utils.findRequiredViewAsType(source, R.id.iv_signature_by_sys, "field 'mIvSignatureBySys'", ImageView.class);
    // The view is looked up once and then cast, so it serves both as the field value and as a
    // click source. The error text therefore names both.
    view = Utils.findRequiredView(source, R.id.linear_make_signature, "field 'mLinearMakeSignature' and method 'onClick'");
    target.mLinearMakeSignature = Utils.castView(view, R.id.linear_make_signature, "field 'mLinearMakeSignature'", LinearLayout.class);
    view2131297407 = view;
    // ButterKnife's debouncing listener drops a click that arrives before it re-enables itself, so
    // a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_signature_by_myself, "field 'mIvSignatureByMySelf' and method 'onClick'");
    target.mIvSignatureByMySelf = Utils.castView(view, R.id.iv_signature_by_myself, "field 'mIvSignatureByMySelf'", ImageView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings like this one get no listener and need no cleanup beyond being nulled.
    target.mIvBySystem = Utils.findRequiredViewAsType(source, R.id.iv_by_system, "field 'mIvBySystem'", ImageView.class);
    target.mIvBySelf = Utils.findRequiredViewAsType(source, R.id.iv_by_self, "field 'mIvBySelf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_by_self, "field 'mLlBySelf' and method 'onClick'");
    target.mLlBySelf = Utils.castView(view, R.id.ll_by_self, "field 'mLlBySelf'", LinearLayout.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSysDef = Utils.findRequiredViewAsType(source, R.id.tv_sys_def, "field 'mTvSysDef'", TextView.class);
    target.mTvHandlerDef = Utils.findRequiredViewAsType(source, R.id.tv_handler_def, "field 'mTvHandlerDef'", TextView.class);
    // This view is bound by numeric ID with no field, so only its click is wired. onClick tells it
    // apart by comparing getId().
    view = Utils.findRequiredView(source, 2131297300, "method 'onClick'");
    view2131297300 = view;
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

    target.mIvSignatureBySys = null;
    target.mLinearMakeSignature = null;
    target.mIvSignatureByMySelf = null;
    target.mIvBySystem = null;
    target.mIvBySelf = null;
    target.mLlBySelf = null;
    target.mTvSysDef = null;
    target.mTvHandlerDef = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;

    // Clearing the target makes any later unbind throw instead of running twice.
    this.target = null;
  }
}
