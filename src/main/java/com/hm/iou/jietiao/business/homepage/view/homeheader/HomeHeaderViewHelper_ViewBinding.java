/*
 * Sets HomeHeaderViewHelper's three bound view fields from the source view; findRequiredViewAsType
 * throws when an id is missing or of the wrong type. unbind nulls the fields and may run only
 * once.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.youth.banner.Banner;

public class HomeHeaderViewHelper_ViewBinding<T extends HomeHeaderViewHelper> implements Unbinder {
  protected T target;

  public HomeHeaderViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeTopView = Utils.findRequiredViewAsType(source, R.id.hometopview, "field 'mHomeTopView'", HomeTopView.class);
    target.mLlTopModules = Utils.findRequiredViewAsType(source, R.id.ll_top_modules, "field 'mLlTopModules'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTopView = null;
    target.mLlTopModules = null;
    target.mBanner = null;

    // Clearing target makes a second unbind throw the exception above.
    this.target = null;
  }
}
