/*
 * Connects ContributeInputViewHelper's six EditTexts and OK button to views in the inflated form
 * and routes taps on that button to its onClick. unbind nulls every field, detaches the click
 * listener and clears target, so a second unbind throws IllegalStateException.
 */
package com.hm.iou.news.business.contribute.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.news.R;

public class ContributeInputViewHelper_ViewBinding<T extends ContributeInputViewHelper> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  public ContributeInputViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtOfficialAccount = Utils.findRequiredViewAsType(source, R.id.et_official_account, "field 'mEtOfficialAccount'", EditText.class);
    target.mEtWeiBoAccount = Utils.findRequiredViewAsType(source, R.id.et_we_bo_account, "field 'mEtWeiBoAccount'", EditText.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    // The button view is kept in its own field so unbind can remove the listener; castView then
    // checks that it is a Button.
    viewBtnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(viewBtnOk, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onClick once.
    viewBtnOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtRealName = null;
    target.mEtMobile = null;
    target.mEtEmail = null;
    target.mEtOfficialAccount = null;
    target.mEtWeiBoAccount = null;
    target.mEtOther = null;
    target.mBtnOk = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to target.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
