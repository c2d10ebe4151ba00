/*
 * Finds the eight view fields of BasePdfCreateActivity by id under a root view and assigns them.
 * unbind later sets every one of them back to null and detaches the target. Each field must exist
 * in the layout with the declared type, or binding fails at once.
 */
package com.hm.iou.create.business.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMTopBarView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BasePdfCreateActivity_ViewBinding implements Unbinder {
  private BasePdfCreateActivity target;

  public BasePdfCreateActivity_ViewBinding(BasePdfCreateActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public BasePdfCreateActivity_ViewBinding(BasePdfCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBarView_account, "field 'mTopBarView'", HMTopBarView.class);
    target.mLlPdfContent = Utils.findRequiredViewAsType(source, R.id.ll_pdf_content, "field 'mLlPdfContent'", LinearLayout.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mIvAnim'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLlProgressCircleDot = Utils.findRequiredViewAsType(source, R.id.ll_progress_circle_dot, "field 'mLlProgressCircleDot'", LinearLayout.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BasePdfCreateActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mLlPdfContent = null;
    target.mIvAnim = null;
    target.mTvTitle = null;
    target.mTvProgress = null;
    target.mTvDesc = null;
    target.mLlProgressCircleDot = null;
    target.mPbProgress = null;
  }
}
