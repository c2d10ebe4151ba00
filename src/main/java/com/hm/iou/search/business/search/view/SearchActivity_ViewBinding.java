/*
 * Connects SearchActivity's view fields and its onClick handler to the inflated layout, and
 * detaches them again on unbind.
 */
package com.hm.iou.search.business.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.search.R;
import com.hm.iou.uikit.HMLoadingView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSearchByPaper;

  private View viewSearchByName;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The activity's fields are therefore non-null after construction.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlSearchHint = Utils.findRequiredViewAsType(source, R.id.ll_search_hint, "field 'mLlSearchHint'", LinearLayout.class);
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.hmLoadingView, "field 'mLoadingView'", HMLoadingView.class);
    view = Utils.findRequiredView(source, R.id.navBar_iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks. All three views forward to the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchByPaper, "method 'onClick'");
    viewSearchByPaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_searchByName, "method 'onClick'");
    viewSearchByName = view;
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
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mLlSearchHint = null;
    target.mLlFilter = null;
    target.mLoadingView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchByPaper.setOnClickListener(null);
    viewSearchByPaper = null;
    viewSearchByName.setOnClickListener(null);
    viewSearchByName = null;

    this.target = null;
  }
}
