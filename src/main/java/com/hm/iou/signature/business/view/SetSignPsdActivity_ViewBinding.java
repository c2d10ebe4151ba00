/*
 * Connects the activity's view fields to views found in a source view by ID, and gives the save
 * button a debounced click listener that forwards to the activity's onClick. unbind nulls those
 * fields, detaches the listener and drops the target. It can run only once; a second call throws
 * IllegalStateException.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.signature.R;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

public class SetSignPsdActivity_ViewBinding<T extends SetSignPsdActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the save button so unbind can remove its click listener after the activity's field has
   * been nulled.
   */
  private View view2131296462;

  public SetSignPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent from the source or the view has another type, and uses the quoted
    // description in the error message.
    target.mTvIdCardName = Utils.findRequiredViewAsType(source, R.id.tv_signature_name, "field 'mTvIdCardName'", TextView.class);
    target.mTvIdCardCode = Utils.findRequiredViewAsType(source, R.id.tv_signature_card, "field 'mTvIdCardCode'", TextView.class);
    // Looked up once and used both as the field value and as the click source, so the message
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_save_sin_psd, "field 'mBtnSavePassword' and method 'onClick'");
    target.mBtnSavePassword = Utils.castView(view, R.id.btn_save_sin_psd, "field 'mBtnSavePassword'", Button.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlKeyBoard = Utils.findRequiredViewAsType(source, R.id.imllyt_keyboard, "field 'mLlKeyBoard'", LinearLayout.class);
    target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.hmiv_input_code, "field 'mInputCodeView'", HMInputCodeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of a successful unbind, which makes any repeat call end
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvIdCardName = null;
    target.mTvIdCardCode = null;
    target.mBtnSavePassword = null;
    target.mLlKeyBoard = null;
    target.mInputCodeView = null;

    view2131296462.setOnClickListener(null);
    view2131296462 = null;

    this.target = null;
  }
}
