/*
 * Sets HomeTopListMenuPopWindow's menu container and list fields from the source view;
 * findRequiredViewAsType throws when an id is missing or of the wrong type. unbind nulls both
 * fields and throws if called a second time.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class HomeTopListMenuPopWindow_ViewBinding<T extends HomeTopListMenuPopWindow> implements Unbinder {
  protected T target;

  public HomeTopListMenuPopWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu_content, "field 'mRlMenu'", RelativeLayout.class);
    target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlMenu = null;
    target.mRvMenu = null;

    this.target = null;
  }
}
