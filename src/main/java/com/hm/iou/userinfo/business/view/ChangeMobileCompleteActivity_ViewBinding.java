/*
 * Wires ChangeMobileCompleteActivity's views from its layout into the activity's fields, and sends
 * clicks on the finish button and the countdown view to the activity's single onClick handler. The
 * constructors look up each view by id and store it on the target. They also keep the two
 * clickable views here, so unbind can detach their listeners as well as null every field. Binding
 * happens once per instance, and a second unbind throws.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class ChangeMobileCompleteActivity_ViewBinding implements Unbinder {
  private ChangeMobileCompleteActivity target;

  private View viewBtnFinishChange;

  private View viewCountDown;

  public ChangeMobileCompleteActivity_ViewBinding(ChangeMobileCompleteActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set; otherwise the required ids are not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileCompleteActivity_ViewBinding(final ChangeMobileCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The quoted text only names the field and method in the error raised when the id is missing.
    // The view stays in a local so it can be cast for the field and also get a listener.
    view = Utils.findRequiredView(source, R.id.btn_finish_change, "field 'mBtnFinishChange' and method 'onClick'");
    target.mBtnFinishChange = Utils.castView(view, R.id.btn_finish_change, "field 'mBtnFinishChange'", Button.class);
    viewBtnFinishChange = view;
    // Debounced, so a quick repeat tap is dropped. Both clickable views call the same onClick,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_count_down, "field 'mCountDownView' and method 'onClick'");
    target.mCountDownView = Utils.castView(view, R.id.view_count_down, "field 'mCountDownView'", HMCountDownTextView.class);
    viewCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first; a second call then fails the null
    // check, while this call still clears the fields.
    ChangeMobileCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtnFinishChange = null;
    target.mCountDownView = null;

    // Removing the listener drops the view's link to the activity, which the anonymous listener
    // captured.
    viewBtnFinishChange.setOnClickListener(null);
    viewBtnFinishChange = null;
    viewCountDown.setOnClickListener(null);
    viewCountDown = null;
  }
}
