/*
 * Binds InputReturnMoneyActivity's amount field and OK button from a root view. OK clicks are
 * routed through a DebouncingOnClickListener to the activity's onClick. unbind clears both fields
 * and the button listener, and throws if the bindings are already cleared.
 */
package com.hm.iou.create.business.agency.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputReturnMoneyActivity_ViewBinding implements Unbinder {
  private InputReturnMoneyActivity target;

  private View view2131296440;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public InputReturnMoneyActivity_ViewBinding(InputReturnMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputReturnMoneyActivity_ViewBinding(final InputReturnMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReturnMoney = Utils.findRequiredViewAsType(source, R.id.et_return_money, "field 'mEtReturnMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputReturnMoneyActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReturnMoney = null;
    target.mBtnOk = null;

    // Dropping the listener stops the button from holding onto the activity.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
