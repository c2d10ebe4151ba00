/*
 * Connects SimilarityContractMsgActivity's annotated fields to views in its layout and routes
 * clicks on tv_more and tv_back to its onClick method. The constructor looks up each required view
 * by id, and unbind later clears those fields and detaches the listeners. The two methods must run
 * in that order, and a second unbind fails.
 */
package com.hm.iou.msg.business.similarity.view;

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

public class SimilarityContractMsgActivity_ViewBinding<T extends SimilarityContractMsgActivity> implements Unbinder {
  protected T target;

  private View mTvMoreView;
  private View mBackView;

  /**
   * Utils.findRequiredViewAsType throws when the id is missing from the source view or the view
   * has another type, so a layout change surfaces at bind time.
   */
  public SimilarityContractMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.tb_v_titlebar, "field 'mTopBarView'", HMTopBarView.class);
    target.mIvMsgRefresh = Utils.findRequiredViewAsType(source, R.id.iv_msg_refresh, "field 'mIvMsgRefresh'", PullDownRefreshImageView.class);
    target.mRvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRvMsgList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingInit = Utils.findRequiredViewAsType(source, R.id.loading_init, "field 'mLoadingInit'", HMLoadingView.class);
    // tv_more is both a field and a click target, so it is looked up once, cast for the field, and
    // also kept for the listener.
    View view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    mTvMoreView = view;
    // DebouncingOnClickListener ignores clicks that follow another one too quickly, so a double
    // tap calls onClick only once.
    mTvMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'mTvRedDot'", HMDotTextView.class);
    // tv_back has no field, only the click route, so it is kept just in mBackView.
    mBackView = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    mBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBarView = null;
    target.mIvMsgRefresh = null;
    target.mRvMsgList = null;
    target.mRefreshLayout = null;
    target.mLoadingInit = null;
    target.mTvMore = null;
    target.mTvRedDot = null;

    // Listeners are removed so the views no longer refer to the activity after unbinding.
    mTvMoreView.setOnClickListener(null);
    mTvMoreView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;

    this.target = null;
  }
}
