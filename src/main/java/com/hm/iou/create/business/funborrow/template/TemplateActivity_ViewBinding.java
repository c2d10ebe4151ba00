/*
 * Butter Knife binding for TemplateActivity. The constructor looks up the three views behind the
 * activity's @BindView fields. It also attaches click listeners to the custom, next and share
 * buttons, each of which forwards to the activity's single onClick. unbind reverses this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.hm.iou.create.business.funborrow.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMLoadingView;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  private View viewCustom;

  private View viewNext;

  private View viewShare;

  public TemplateActivity_ViewBinding(TemplateActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    target.mRlFunTemplate = Utils.findRequiredViewAsType(source, R.id.rl_fun_template, "field 'mRlFunTemplate'", RelativeLayout.class);
    target.mIvFunTemplate = Utils.findRequiredViewAsType(source, R.id.iv_fun_template, "field 'mIvFunTemplate'", ImageView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", HMLoadingView.class);
    view = Utils.findRequiredView(source, R.id.btn_custom, "method 'onClick'");
    // Each button is kept so unbind can detach its listener later.
    viewCustom = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlFunTemplate = null;
    target.mIvFunTemplate = null;
    target.mLoadingView = null;

    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
