/*
 * Binds the five view fields of ArbRecordListActivity from a root view and clears them again. The
 * constructor looks up each id and casts it to the field's type, failing if a required view is
 * missing or has another type. unbind nulls the fields and the target, so a second call to unbind
 * throws.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArbRecordListActivity_ViewBinding<T extends ArbRecordListActivity> implements Unbinder {
  protected T target;

  public ArbRecordListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.hm_loading_view, "field 'mLoadingView'", HMLoadingView.class);
    target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_view, "field 'mBottomBarView'", HMBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mBottomBarView = null;

    // Dropping the target releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
