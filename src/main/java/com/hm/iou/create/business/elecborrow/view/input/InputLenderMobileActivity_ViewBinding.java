/*
 * Generated view binding for InputLenderMobileActivity. The constructor looks up four required
 * views under the given root, assigns them to the activity's fields, and attaches debounced click
 * listeners to the icon and the confirm button that forward to the activity's onClick. unbind
 * clears all of this and may be called only once.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMTopBarView;

public class InputLenderMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InputLenderMobileActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners.
   */
  private View selectMobileView;

  private View okButtonView;

  public InputLenderMobileActivity_ViewBinding(InputLenderMobileActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InputLenderMobileActivity_ViewBinding(final InputLenderMobileActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field or method when the id is missing or
    // the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mEtLenderMobile = Utils.findRequiredViewAsType(source, R.id.et_input_lender_mobile, "field 'mEtLenderMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_input_lender_mobile, "field 'ivSelectMobile' and method 'onClick'");
    target.ivSelectMobile = Utils.castView(view, R.id.iv_input_lender_mobile, "field 'ivSelectMobile'", ImageView.class);
    selectMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_create_top_bar_input_okay, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.view_create_top_bar_input_okay, "field 'mBtnOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputLenderMobileActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtLenderMobile = null;
    target.ivSelectMobile = null;
    target.mBtnOk = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    selectMobileView.setOnClickListener(null);
    selectMobileView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
