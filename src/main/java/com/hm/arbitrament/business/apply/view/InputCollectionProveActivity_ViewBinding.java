/*
 * Connects an InputCollectionProveActivity to its list, two add rows and OK button, and sends
 * clicks on the rows and the button to the activity's onClick. Each view is found by id under the
 * source view, and the lookup fails at once if the view is missing or has the wrong type. Views
 * with a listener are kept here so unbind can detach them. unbind then nulls target, so a second
 * call throws.
 */
package com.hm.arbitrament.business.apply.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputCollectionProveActivity_ViewBinding<T extends InputCollectionProveActivity> implements Unbinder {
  protected T target;

  private View viewLlAddCollectionProve;

  private View viewLlAddCollectionProveDetail;

  private View viewBtnOk;

  public InputCollectionProveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The RecyclerView is only assigned to a field and gets no listener, so unbind only nulls it.
    target.mRvCollectionProve = Utils.findRequiredViewAsType(source, 2131297804, "field 'mRvCollectionProve'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131297259, "field 'mLlAddCollectionProve' and method 'onClick'");
    target.mLlAddCollectionProve = Utils.castView(view, 2131297259, "field 'mLlAddCollectionProve'", LinearLayout.class);
    viewLlAddCollectionProve = view;
    // All three listeners pass the clicked view to the same onClick, which must tell the two add
    // rows and the button apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297312, "field 'mLlAddCollectionProveDetail' and method 'onClick'");
    target.mLlAddCollectionProveDetail = Utils.castView(view, 2131297312, "field 'mLlAddCollectionProveDetail'", LinearLayout.class);
    viewLlAddCollectionProveDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296440, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, 2131296440, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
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
    // Prevents a second unbind from dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRvCollectionProve = null;
    target.mLlAddCollectionProve = null;
    target.mLlAddCollectionProveDetail = null;
    target.mBtnOk = null;

    // Detaching the listeners stops any later click from calling the activity after it has been
    // unbound.
    viewLlAddCollectionProve.setOnClickListener(null);
    viewLlAddCollectionProve = null;
    viewLlAddCollectionProveDetail.setOnClickListener(null);
    viewLlAddCollectionProveDetail = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
