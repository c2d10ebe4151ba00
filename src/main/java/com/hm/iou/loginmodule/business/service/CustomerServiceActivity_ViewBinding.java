/*
 * Links the btn_enter_conversation button under a root view to the activity's onClick, which takes
 * no arguments, and detaches that listener on unbind. Unbind may run only once.
 */
package com.hm.iou.loginmodule.business.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View viewEnterConversation;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter_conversation, "method 'onClick'");
    viewEnterConversation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's hold on target.
    viewEnterConversation.setOnClickListener(null);
    viewEnterConversation = null;
  }
}
