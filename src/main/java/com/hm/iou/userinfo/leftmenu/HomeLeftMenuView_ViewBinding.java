/*
 * Connects a HomeLeftMenuView to its layout by looking up each required child view by id and
 * storing it in the target's fields. It also gives three containers debounced click listeners that
 * all forward to the target's single onClick, so that method must tell the views apart by the
 * clicked view. The clickable views are kept in fields only so that unbind can detach them. unbind
 * clears the target's view fields and those listeners exactly once.
 */
package com.hm.iou.userinfo.leftmenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class HomeLeftMenuView_ViewBinding implements Unbinder {
  private HomeLeftMenuView target;

  private View firstClickableView;

  private View secondClickableView;

  private View thirdClickableView;

  public HomeLeftMenuView_ViewBinding(HomeLeftMenuView target) {
    // With one argument, the target view is also the root searched for child ids.
    this(target, target);
  }

  public HomeLeftMenuView_ViewBinding(final HomeLeftMenuView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type, so layout and
    // field types must match.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvInfoCompleteProgress = Utils.findRequiredViewAsType(source, R.id.tv_info_complete_progress, "field 'mTvInfoCompleteProgress'", TextView.class);
    target.mIvHeaderArrow = Utils.findRequiredViewAsType(source, R.id.iv_header_arrow, "field 'mIvHeaderArrow'", ImageView.class);
    target.mIvFlagInfoComplete = Utils.findRequiredViewAsType(source, R.id.iv_info_complete_flag, "field 'mIvFlagInfoComplete'", ImageView.class);
    target.mRvTopMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu_top, "field 'mRvTopMenu'", RecyclerView.class);
    target.mRvListMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu_list, "field 'mRvListMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_clickable_container, "method 'onClick'");
    // Kept so unbind can remove this listener later.
    firstClickableView = view;
    // The debouncing listener ignores a click that arrives while another click is still being
    // handled, which stops double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_account, "method 'onClick'");
    secondClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_container, "method 'onClick'");
    thirdClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeLeftMenuView target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvUserNickName = null;
    target.mTvUserId = null;
    target.mTvInfoCompleteProgress = null;
    target.mIvHeaderArrow = null;
    target.mIvFlagInfoComplete = null;
    target.mRvTopMenu = null;
    target.mRvListMenu = null;

    // Removing the listeners drops their references to the target view.
    firstClickableView.setOnClickListener(null);
    firstClickableView = null;
    secondClickableView.setOnClickListener(null);
    secondClickableView = null;
    thirdClickableView.setOnClickListener(null);
    thirdClickableView = null;
  }
}
