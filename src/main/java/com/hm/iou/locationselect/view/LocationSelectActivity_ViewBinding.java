/*
 * Fills the four annotated view fields of a LocationSelectActivity by looking up each id in the
 * source view, and sets them back to null on unbind. findRequiredViewAsType throws, naming the
 * field, when a view is missing or has another type. unbind may run once per binding; a second
 * call throws.
 */
package com.hm.iou.locationselect.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.locationselect.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationSelectActivity_ViewBinding<T extends LocationSelectActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public LocationSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_title_refresh, "field 'mIvRefresh'", PullDownRefreshImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_location_select, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_location_select, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init_location_select, "field 'mLoadingInit'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's references so the views no longer stay reachable through it after
    // unbinding.
    target.mIvRefresh = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingInit = null;

    this.target = null;
  }
}
