/*
 * Connects a ContractMsgActivity to its inflated layout. The constructor looks up each required
 * view by id, checks its type and stores it in the activity's fields. Clicks on the more text and
 * the back button are routed to the activity's onClick. unbind reverses all of this by clearing
 * those fields and listeners, and it works only once.
 */
package com.hm.iou.msg.business.contractmsg.view;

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

public class ContractMsgActivity_ViewBinding<T extends ContractMsgActivity> implements Unbinder {
  protected T target;
  
  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View viewTvMore;
  
  private View viewBtnBack;
  
  public ContractMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    target.mTopBarView = Utils.<HMTopBarView>findRequiredViewAsType(source, R.id.topBarView, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvMsgRefresh = Utils.<PullDownRefreshImageView>findRequiredViewAsType(source, R.id.iv_msg_refresh, "field 'mIvMsgRefresh'", PullDownRefreshImageView.class);
    target.mRvMsgList = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.<SmartRefreshLayout>findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.<HMLoadingView>findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    // tv_more is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    this.viewTvMore = view;
    // DebouncingOnClickListener ignores a click that follows too closely on another, so a rapid
    // double tap does not open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    target.mTvRedDot = Utils.<HMDotTextView>findRequiredViewAsType(source, R.id.tv_red_dot, "field 'mTvRedDot'", HMDotTextView.class);
    // The back button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    this.viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }
  
  public void unbind() {
    ContractMsgActivity contractMsgActivity = this.target;
    // A non-null target means the bindings are live. Clearing it first makes a second unbind call
    // reach the IllegalStateException.
    if (contractMsgActivity != null) {
      this.target = null;
      contractMsgActivity.mTopBarView = null;
      contractMsgActivity.mIvMsgRefresh = null;
      contractMsgActivity.mRvMsgList = null;
      contractMsgActivity.mRefreshLayout = null;
      contractMsgActivity.mLoadingInit = null;
      contractMsgActivity.mTvMore = null;
      contractMsgActivity.mTvRedDot = null;
      this.viewTvMore.setOnClickListener(null);
      this.viewTvMore = null;
      this.viewBtnBack.setOnClickListener(null);
      this.viewBtnBack = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
