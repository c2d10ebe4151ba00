/*
 * Binds HomeTopView's view fields to ids inside the given source view, and routes five clickable
 * views to the target's onClick. The constructor must run before the target uses these fields.
 * unbind reverses every step: it nulls the fields, clears the listeners and drops both references.
 * It may be called only once.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class HomeTopView_ViewBinding<T extends HomeTopView> implements Unbinder {
  /**
   * Kept until unbind and set to null there, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can clear exactly the listeners set here, including the two message icons
   * that have no field on the target.
   */
  private View[] clickViews;

  public HomeTopView_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw when an id is missing from the source. The quoted text names
    // the field or method that needed it, and the AsType variants also cast to the given class.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mRlTitleContent = Utils.findRequiredViewAsType(source, R.id.rl_title_content, "field 'mRlTitleContent'", RelativeLayout.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvHomeAdd = Utils.findRequiredViewAsType(source, R.id.iv_home_add, "field 'mIvHomeAdd' and method 'onClick'", ImageView.class);
    target.mTvNumNoRead = Utils.findRequiredViewAsType(source, R.id.tv_num_not_read, "field 'mTvNumNoRead'", TextView.class);
    target.mRlSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'mRlSearchContent'", RelativeLayout.class);
    target.mIvHeader2 = Utils.findRequiredViewAsType(source, R.id.iv_header2, "field 'mIvHeader2'", ImageView.class);
    target.mTvNumNoRead2 = Utils.findRequiredViewAsType(source, R.id.tv_num_not_read2, "field 'mTvNumNoRead2'", TextView.class);
    target.mLlSearchInput = Utils.findRequiredViewAsType(source, R.id.ll_search_input, "field 'mLlSearchInput' and method 'onClick'", LinearLayout.class);
    target.mIvHomeScan = Utils.findRequiredViewAsType(source, R.id.iv_home_scan, "field 'mIvHomeScan' and method 'onClick'", ImageView.class);

    // Three entries are fields already bound above, and the two message icons are looked up only
    // here. All five forward to the same target.onClick.
    clickViews = new View[]{target.mLlSearchInput, target.mIvHomeScan,
        Utils.findRequiredView(source, R.id.iv_home_msg, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.iv_home_msg2, "method 'onClick'"), target.mIvHomeAdd};
    for (View view : clickViews) {
      // The debouncing listener drops a repeat click that comes right after another one, so a fast
      // double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call sets target to null, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewStatusBar = null;
    target.mIvBg = null;
    target.mRlTitleContent = null;
    target.mIvHeader = null;
    target.mTvTitle = null;
    target.mIvHomeAdd = null;
    target.mTvNumNoRead = null;
    target.mRlSearchContent = null;
    target.mIvHeader2 = null;
    target.mTvNumNoRead2 = null;
    target.mLlSearchInput = null;
    target.mIvHomeScan = null;

    // Listeners are removed before clickViews is dropped, so the views no longer hold a reference
    // back to the target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
