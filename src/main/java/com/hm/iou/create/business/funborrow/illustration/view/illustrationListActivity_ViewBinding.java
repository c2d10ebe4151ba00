/*
 * Connects illustrationListActivity's annotated fields to views in its layout and routes taps on
 * the add area to its onClick through a debouncing listener. The one-argument constructor binds
 * against the window's decor view. unbind clears the fields and the listener and may be called
 * only once.
 */
package com.hm.iou.create.business.funborrow.illustration.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMLoadingView;

public class illustrationListActivity_ViewBinding implements Unbinder {
  private illustrationListActivity target;

  private View addIllustrationView;

  public illustrationListActivity_ViewBinding(illustrationListActivity target) {
    // Binding from the decor view needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public illustrationListActivity_ViewBinding(final illustrationListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_illustration, "field 'mLlAddIllustration' and method 'onClick'");
    target.mLlAddIllustration = Utils.castView(view, R.id.ll_add_illustration, "field 'mLlAddIllustration'", LinearLayout.class);
    // Kept only so unbind can remove the listener later.
    addIllustrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type.
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    target.mRvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'mRvPictureList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    illustrationListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAddIllustration = null;
    target.mLoadingInit = null;
    target.mRvPictureList = null;

    // Removing the listener drops the view's reference to the activity.
    addIllustrationView.setOnClickListener(null);
    addIllustrationView = null;
  }
}
