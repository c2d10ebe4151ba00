/*
 * Binds the views of an AliPayMsgActivity layout to the activity's fields and wires two clickable
 * views to its onClick handler, then undoes all of it on unbind. The constructor looks up each
 * view under source by id and keeps the two clicked views so unbind can detach their listeners.
 * unbind may run only once, because it clears target and a second call finds it null.
 */
package com.hm.iou.msg.business.alipay.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMDotTextView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AliPayMsgActivity_ViewBinding<T extends AliPayMsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the tv_more view.
   */
  private View viewMore;

  private View viewMsgRefresh;

  /**
   * Every lookup here is a required one that throws if its id is absent under source, so the
   * layout must contain all of these ids.
   */
  public AliPayMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar_view, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvMsgRefresh = Utils.findRequiredViewAsType(source, R.id.iv_msg_refresh, "field 'mIvMsgRefresh'", PullDownRefreshImageView.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    // tv_more gets both a field and a click listener, so it is fetched as a plain View first and
    // cast to TextView afterwards.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewMore = view;
    // Both click listeners call the same target.onClick, so that method must tell the two views
    // apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'mTvRedDot'", HMDotTextView.class);
    // tv_msg_refresh has no field on the activity; it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_msg_refresh, "method 'onClick'");
    viewMsgRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBarView = null;
    target.mIvMsgRefresh = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;
    target.mLoadingInit = null;
    target.mTvMore = null;
    target.mTvRedDot = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewMsgRefresh.setOnClickListener(null);
    viewMsgRefresh = null;

    this.target = null;
  }
}
