/*
 * Assigns the helper's progress bar, progress row and loading view from the inflated root, and
 * clears them again in unbind. Each view is required, so a missing id or a wrong view type throws
 * while binding.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMLoadingView;

public class DebtBookListViewHelper_ViewBinding implements Unbinder {
  private DebtBookListViewHelper target;

  public DebtBookListViewHelper_ViewBinding(DebtBookListViewHelper target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_system_dataloading, "field 'mProgressBar'", ProgressBar.class);
    target.mLlDataLoading = Utils.findRequiredViewAsType(source, R.id.ll_system_dataloading, "field 'mLlDataLoading'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadlayout, "field 'mLoadingView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    DebtBookListViewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.mProgressBar = null;
    target.mLlDataLoading = null;
    target.mLoadingView = null;
  }
}
