/*
 * Looks up the four views of DraftListActivity by id under the given root view and stores them in
 * the activity's fields, then clears those fields again on unbind.
 */
package com.hm.iou.jietiao.business.draft.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 草稿箱 列表
 */

public class DraftListActivity_ViewBinding<T extends DraftListActivity> implements Unbinder {
  protected T target;

  public DraftListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: a missing view or one of the wrong type fails here instead of leaving a
    // null field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;

    this.target = null;
  }
}
