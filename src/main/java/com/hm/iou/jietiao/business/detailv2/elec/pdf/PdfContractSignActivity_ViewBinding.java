/*
 * Connects the activity's layout views to its fields and sends clicks on the share, more and back
 * icons to its onClick through debouncing listeners. It keeps the clicked views so unbind can
 * later detach their listeners and null every field. A second unbind throws IllegalStateException.
 */
package com.hm.iou.jietiao.business.detailv2.elec.pdf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class PdfContractSignActivity_ViewBinding<T extends PdfContractSignActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the back icon has no
   * field on the target, just a listener.
   */
  private View shareView;

  private View moreView;

  private View backView;

  public PdfContractSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // findRequiredView fails at once if the layout lacks the id, so a missing view shows up at
    // binding time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", Button.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countDown, "field 'mTvCountDown'", TextView.class);
    target.mTvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_statusLabel, "field 'mTvStatusLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    // target is set to null at the end, so this check makes a repeated unbind throw instead of
    // acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mWebView = null;
    target.mIvShare = null;
    target.mIvMore = null;
    target.mBtnAction = null;
    target.mTvCountDown = null;
    target.mTvStatusLabel = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
