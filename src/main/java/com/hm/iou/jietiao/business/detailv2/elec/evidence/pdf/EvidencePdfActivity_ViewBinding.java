/*
 * Connects the activity's two view fields and its click handler to views found in the source
 * layout, and undoes that in unbind. Each required lookup fails with an error naming the field or
 * method if the view is missing. The three clickable views all go to the same target.onClick,
 * which tells them apart by id. The debouncing listeners drop rapid repeated taps.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.pdf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class EvidencePdfActivity_ViewBinding<T extends EvidencePdfActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewGoBack;

  private View viewShare;

  private View viewMore;

  public EvidencePdfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebViewPdf = Utils.findRequiredViewAsType(source, R.id.webview_pdf, "field 'mWebViewPdf'", WebView.class);
    target.mTvEvidenceName = Utils.findRequiredViewAsType(source, R.id.tv_evidence_name, "field 'mTvEvidenceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebViewPdf = null;
    target.mTvEvidenceName = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMore.setOnClickListener(null);
    viewMore = null;

    this.target = null;
  }
}
