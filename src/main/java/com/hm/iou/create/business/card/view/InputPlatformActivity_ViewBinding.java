/*
 * Looks up each view field of InputPlatformActivity by id inside a root view, assigns it, and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so it must run after the layout has been set. Each lookup is required,
 * so a missing id or a view of the wrong type fails at binding time rather than later.
 */
package com.hm.iou.create.business.card.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InputPlatformActivity_ViewBinding implements Unbinder {
  private InputPlatformActivity target;

  public InputPlatformActivity_ViewBinding(InputPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputPlatformActivity_ViewBinding(InputPlatformActivity target, View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
    // Bound as a plain View, so no type check applies to the divider.
    target.mViewDividerHint = Utils.findRequiredView(source, R.id.viewDividerHint, "field 'mViewDividerHint'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loadingInit, "field 'mLoadingInit'", HMLoadingView.class);
  }

  @Override
  public void unbind() {
    InputPlatformActivity target = this.target;
    // A second unbind throws. The target reference is dropped first so that the binder holds no
    // activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtSearch = null;
    target.mLlHint = null;
    target.mTvOk = null;
    target.mTvSearchHint = null;
    target.mViewDividerHint = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingInit = null;
  }
}
