/*
 * Binds the content frame and routes clicks on the back and include buttons to the activity's
 * single onClick. The button views are kept so unbind can detach their listeners and drop every
 * reference to the activity.
 */
package com.hm.iou.search.business.elecreceive.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.search.R;

public class GetElecReceiveActivity_ViewBinding<T extends GetElecReceiveActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewInclude;

  public GetElecReceiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_iou_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks posted in quick succession, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_include, "method 'onClick'");
    viewInclude = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlContent = null;

    // Listeners are cleared before the fields are nulled, so no later click can reach a target
    // being torn down.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInclude.setOnClickListener(null);
    viewInclude = null;

    this.target = null;
  }
}
