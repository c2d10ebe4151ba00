/*
 * Connects InputCollectionProveImageDetailActivity to three views: a placeholder view, a PhotoView
 * and a bottom bar. None of them gets a listener. So unbind only nulls the activity's fields and
 * target, and a second call throws.
 */
package com.hm.arbitrament.business.apply.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.hm.iou.uikit.HMBottomBarView;

public class InputCollectionProveImageDetailActivity_ViewBinding<T extends InputCollectionProveImageDetailActivity> implements Unbinder {
  protected T target;

  public InputCollectionProveImageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The placeholder is bound as a plain View, with no type cast.
    target.mViewStatusbarPlaceholder = Utils.findRequiredView(source, 2131298975, "field 'mViewStatusbarPlaceholder'");
    target.mIvPhoto = Utils.findRequiredViewAsType(source, 2131297094, "field 'mIvPhoto'", PhotoView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, 2131296342, "field 'mBottomBar'", HMBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewStatusbarPlaceholder = null;
    target.mIvPhoto = null;
    target.mBottomBar = null;

    this.target = null;
  }
}
