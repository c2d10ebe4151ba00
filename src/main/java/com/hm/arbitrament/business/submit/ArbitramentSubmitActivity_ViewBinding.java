/*
 * Binds the status bar placeholder, web view and bottom bar of the arbitration submit screen into
 * the activity's fields, and clears them again on unbind. The placeholder is found without a cast,
 * as a plain View. unbind throws if it is called after the bindings are already cleared.
 */
package com.hm.arbitrament.business.submit;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMBottomBarView;

public class ArbitramentSubmitActivity_ViewBinding<T extends ArbitramentSubmitActivity> implements Unbinder {
  protected T target;

  public ArbitramentSubmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewStatusBarPlaceHolder = Utils.findRequiredView(source, R.id.statusbar_placeholder, "field 'mViewStatusBarPlaceHolder'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBarView'", HMBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewStatusBarPlaceHolder = null;
    target.mWebView = null;
    target.mBottomBarView = null;

    this.target = null;
  }
}
