/*
 * Connects StartActivity's views to its fields and its click handler. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it on the activity. It also
 * wires the start, share, settings and rank views to StartActivity.onClick. The clicked views are
 * kept so unbind can detach exactly those listeners, and unbind may run only once because it nulls
 * target.
 */
package com.hm.iou.game.business.launch.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.game.widget.HMGameProgress;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * view2131297166 and the three fields below hold the clickable views, so their listeners can be
   * removed in unbind.
   */
  private View view2131297166;

  private View view2131297139;

  private View view2131297137;

  private View view2131297106;

  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw with the field name in the message when an id is missing from the
    // source view, so every bound id must exist in the layout.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", HMGameImageView.class);
    view2131297166 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // cannot start two loads. Every listener forwards the view to onClick, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHMGameProgress = Utils.findRequiredViewAsType(source, R.id.hgp_progress, "field 'mHMGameProgress'", HMGameProgress.class);
    target.mTvProgressDesc = Utils.findRequiredViewAsType(source, R.id.tv_progress_desc, "field 'mTvProgressDesc'", TextView.class);
    target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onClick'");
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'onClick'");
    view2131297106 = view;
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
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeader = null;
    target.mIvStart = null;
    target.mHMGameProgress = null;
    target.mTvProgressDesc = null;
    target.mLlBottomBtn = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;

    this.target = null;
  }
}
