/*
 * ButterKnife binding for the career selection screen. It finds the help, work and student buttons
 * in the source view and gives each a debouncing listener that forwards the click to the
 * activity's onClick. unbind clears those listeners and the references, and may run only once.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.facecheck.R;

public class CareerTypeSelectActivity_ViewBinding implements Unbinder {
  private CareerTypeSelectActivity target;

  private View helpView;

  private View workView;

  private View studentView;

  /**
   * Binds against the window's decor view, so the buttons must be in the activity's content.
   */
  public CareerTypeSelectActivity_ViewBinding(CareerTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CareerTypeSelectActivity_ViewBinding(final CareerTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work, "method 'onClick'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_student, "method 'onClick'");
    studentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    helpView.setOnClickListener(null);
    helpView = null;
    workView.setOnClickListener(null);
    workView = null;
    studentView.setOnClickListener(null);
    studentView = null;
  }
}
