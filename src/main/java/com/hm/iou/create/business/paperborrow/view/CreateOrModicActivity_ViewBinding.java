/*
 * Wires the views of CreateOrModicActivity to its fields and click handler, and removes that
 * wiring on unbind. The constructor looks up each id under a root view and stores typed references
 * in the activity's fields. For every clickable id it installs a DebouncingOnClickListener that
 * forwards to the activity's single onClick, and keeps that view in a private field of its own.
 * unbind may be called once, after construction. It nulls the activity's view fields, removes
 * every listener it set and drops its own references, so the activity and its views no longer
 * reach each other through this object.
 */
package com.hm.iou.create.business.paperborrow.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * Implements ButterKnife's Unbinder so the owner can release every binding with one unbind call.
 */
public class CreateOrModicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which also marks the binding as
   * cleared for any later call.
   */
  private CreateOrModicActivity target;

  /**
   * Each view field below holds a view that received a click listener, so unbind can detach it
   * later. Ids bound without a listener need no such field.
   */
  private View viewTvBorrowerName;

  private View viewTvLenderName;

  private View viewTvLendThingOrMoney;

  private View viewTvEndTime;

  private View viewIvEndTime;

  private View viewTvRemark;

  private View viewTvBackType;

  private View viewIvBackType;

  private View viewTvEveryTimeBackMoney;

  private View viewTvRecentBackMoneyTime;

  private View viewIvRecentBackMoneyTime;

  private View viewBtnAddImage;

  private View viewLlBorrowerName;

  private View viewLlLenderName;

  private View viewLlRecentBackMoneyTime;

  private View viewLlEndTime;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set, or
   * every required lookup fails.
   */
  public CreateOrModicActivity_ViewBinding(CreateOrModicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root. Each lookup is required: a missing id throws
   * IllegalStateException, whose message quotes the description string, and a view of the wrong
   * class fails the cast the same way. Layout and fields must therefore agree before the activity
   * can start.
   */
  public CreateOrModicActivity_ViewBinding(final CreateOrModicActivity target, View source) {
    this.target = target;

    // Reused holder for the view just found, so the same object can be cast into the activity
    // field, kept for unbinding and given a listener.
    View view;
    // Views that take no clicks are found and cast in one step and need no private field here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mRvPaperBorrowImage = Utils.findRequiredViewAsType(source, R.id.rv_paperBorrow_image, "field 'mRvPaperBorrowImage'", RecyclerView.class);
    // Clickable views that also have a field are found untyped first and then cast. That way the
    // same instance is both stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_borrowerName, "field 'mTvBorrowerName' and method 'onClick'");
    target.mTvBorrowerName = Utils.castView(view, R.id.tv_borrowerName, "field 'mTvBorrowerName'", TextView.class);
    viewTvBorrowerName = view;
    // The debouncing wrapper drops clicks that arrive before the previous one has been handled,
    // then passes the view to onClick. Every id here shares that one method, so onClick must tell
    // the clicked views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lenderName, "field 'mTvLenderName' and method 'onClick'");
    target.mTvLenderName = Utils.castView(view, R.id.tv_lenderName, "field 'mTvLenderName'", TextView.class);
    viewTvLenderName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLendMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_lendMoneyFlag, "field 'mTvLendMoneyFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lendThingOrMoney, "field 'mTvLendThingOrMoney' and method 'onClick'");
    target.mTvLendThingOrMoney = Utils.castView(view, R.id.tv_lendThingOrMoney, "field 'mTvLendThingOrMoney'", TextView.class);
    viewTvLendThingOrMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_endTime, "field 'mIvEndTime' and method 'onClick'");
    target.mIvEndTime = Utils.castView(view, R.id.iv_endTime, "field 'mIvEndTime'", ImageView.class);
    viewIvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
    target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    viewTvRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backType, "field 'mTvBackType' and method 'onClick'");
    target.mTvBackType = Utils.castView(view, R.id.tv_backType, "field 'mTvBackType'", TextView.class);
    viewTvBackType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backType, "field 'mIvBackType' and method 'onClick'");
    target.mIvBackType = Utils.castView(view, R.id.iv_backType, "field 'mIvBackType'", ImageView.class);
    viewIvBackType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Container bound only as a field, with no click handling attached.
    target.mLlBackTypeBySplit = Utils.findRequiredViewAsType(source, R.id.ll_backTypeBySplit, "field 'mLlBackTypeBySplit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_everyTimeBackMoney, "field 'mTvEveryTimeBackMoney' and method 'onClick'");
    target.mTvEveryTimeBackMoney = Utils.castView(view, R.id.tv_everyTimeBackMoney, "field 'mTvEveryTimeBackMoney'", TextView.class);
    viewTvEveryTimeBackMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBackMoneyRmbFlag = Utils.findRequiredViewAsType(source, R.id.tv_backMoneyRmbFlag, "field 'mTvBackMoneyRmbFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recent_backMoneyTime, "field 'mTvRecentBackMoneyTime' and method 'onClick'");
    target.mTvRecentBackMoneyTime = Utils.castView(view, R.id.tv_recent_backMoneyTime, "field 'mTvRecentBackMoneyTime'", TextView.class);
    viewTvRecentBackMoneyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recent_backMoneyTime, "field 'mIvRecentBackMoneyTime' and method 'onClick'");
    target.mIvRecentBackMoneyTime = Utils.castView(view, R.id.iv_recent_backMoneyTime, "field 'mIvRecentBackMoneyTime'", ImageView.class);
    viewIvRecentBackMoneyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", HMBottomBarView.class);
    // From here on, ids get a listener but no activity field. The view is kept only in this
    // object's own field so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_lendThingOrMoney, "method 'onClick'");
    viewBtnAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_borrowerName, "method 'onClick'");
    viewLlBorrowerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lenderName, "method 'onClick'");
    viewLlLenderName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_everyTimeBackMoney, "method 'onClick'");
    viewLlRecentBackMoneyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remark, "method 'onClick'");
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and rejects a second call. The field is nulled before any other
    // step, so the binding already reads as cleared even if a later line throws.
    CreateOrModicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer points at views from its layout
    // after unbinding.
    target.mTopBar = null;
    target.mRvPaperBorrowImage = null;
    target.mTvBorrowerName = null;
    target.mTvLenderName = null;
    target.mTvLendMoneyFlag = null;
    target.mTvLendThingOrMoney = null;
    target.mTvEndTime = null;
    target.mIvEndTime = null;
    target.mTvRemark = null;
    target.mTvBackType = null;
    target.mIvBackType = null;
    target.mLlBackTypeBySplit = null;
    target.mTvEveryTimeBackMoney = null;
    target.mTvBackMoneyRmbFlag = null;
    target.mTvRecentBackMoneyTime = null;
    target.mIvRecentBackMoneyTime = null;
    target.mBottomBar = null;

    // Each listener is removed before the view reference is dropped. The anonymous listener
    // captures the activity, so leaving it attached would keep the activity reachable from the
    // view.
    viewTvBorrowerName.setOnClickListener(null);
    viewTvBorrowerName = null;
    viewTvLenderName.setOnClickListener(null);
    viewTvLenderName = null;
    viewTvLendThingOrMoney.setOnClickListener(null);
    viewTvLendThingOrMoney = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewIvEndTime.setOnClickListener(null);
    viewIvEndTime = null;
    viewTvRemark.setOnClickListener(null);
    viewTvRemark = null;
    viewTvBackType.setOnClickListener(null);
    viewTvBackType = null;
    viewIvBackType.setOnClickListener(null);
    viewIvBackType = null;
    viewTvEveryTimeBackMoney.setOnClickListener(null);
    viewTvEveryTimeBackMoney = null;
    viewTvRecentBackMoneyTime.setOnClickListener(null);
    viewTvRecentBackMoneyTime = null;
    viewIvRecentBackMoneyTime.setOnClickListener(null);
    viewIvRecentBackMoneyTime = null;
    viewBtnAddImage.setOnClickListener(null);
    viewBtnAddImage = null;
    viewLlBorrowerName.setOnClickListener(null);
    viewLlBorrowerName = null;
    viewLlLenderName.setOnClickListener(null);
    viewLlLenderName = null;
    viewLlRecentBackMoneyTime.setOnClickListener(null);
    viewLlRecentBackMoneyTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
  }
}
