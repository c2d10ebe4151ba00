/*
 * Binds IDCardOcrActivity's top bar, both card images and the Next button from a root view. Taps
 * on the two images and the button reach the activity's onClick through debouncing listeners. The
 * clickable views are kept so unbind can remove their listeners after nulling the activity's
 * fields. The top bar gets only a field binding, with no click handler.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.facecheck.R;
import com.hm.iou.uikit.HMTopBarView;

public class IDCardOcrActivity_ViewBinding implements Unbinder {
  private IDCardOcrActivity target;

  private View idCardFrontView;

  private View idCardBackView;

  private View nextView;

  public IDCardOcrActivity_ViewBinding(IDCardOcrActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IDCardOcrActivity_ViewBinding(final IDCardOcrActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", HMTopBarView.class);
    // Each clickable view is found once and kept for unbind, then cast to its field type; a
    // missing id or wrong type fails with the given description.
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'mIvIdCardFront' and method 'onClick'");
    target.mIvIdCardFront = Utils.castView(view, R.id.iv_idcard_front, "field 'mIvIdCardFront'", ImageView.class);
    idCardFrontView = view;
    // All three listeners forward to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'mIvIdCardBack' and method 'onClick'");
    target.mIvIdCardBack = Utils.castView(view, R.id.iv_idcard_back, "field 'mIvIdCardBack'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IDCardOcrActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;
    target.mBtnNext = null;

    // Detaching the listeners stops later taps from calling into the unbound activity.
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
