/*
 * Binds the bank-card binding screen's widgets from a view hierarchy onto the activity's fields,
 * and routes four clickable views to the activity's single onClick handler. The constructor looks
 * up every view at once, so the layout must already be inflated under the source view. unbind
 * reverses that work and may run only once. The four click views are also kept in this object, so
 * unbind can detach their listeners.
 */
package com.hm.iou.pay.business.bindbank.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMTopBarView;

public class RealBindBankActivity_ViewBinding implements Unbinder {
  private RealBindBankActivity target;

  private View cardNoAboutView;

  private View mobileAboutView;

  private View submitView;

  private View extraClickView;

  /**
   * Uses the window's decor view as the lookup root, so it must be called after the activity has
   * set its content view, or the required lookups fail.
   */
  public RealBindBankActivity_ViewBinding(RealBindBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealBindBankActivity_ViewBinding(final RealBindBankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text only names the field in that error.
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBarView'", HMTopBarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mEtCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'mEtCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card_no_about, "field 'mIvCardNoAbout' and method 'onClick'");
    target.mIvCardNoAbout = Utils.castView(view, R.id.iv_card_no_about, "field 'mIvCardNoAbout'", ImageView.class);
    cardNoAboutView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a double
    // tap reaches onClick once; all four views share that handler, which must tell them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mobile_about, "field 'mIvMobileAbout' and method 'onClick'");
    target.mIvMobileAbout = Utils.castView(view, R.id.iv_mobile_about, "field 'mIvMobileAbout'", ImageView.class);
    mobileAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view gets a listener but no activity field, so extraClickView is the only reference
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.tv_notice_about, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RealBindBankActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mTvName = null;
    target.mEtCardNo = null;
    target.mIvCardNoAbout = null;
    target.mEtMobile = null;
    target.mIvMobileAbout = null;
    target.mBtnSubmit = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping it reachable.
    cardNoAboutView.setOnClickListener(null);
    cardNoAboutView = null;
    mobileAboutView.setOnClickListener(null);
    mobileAboutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
