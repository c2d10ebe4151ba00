/*
 * Binds the image viewer's photo and caption views to EvidenceImageActivity. Clicks on the back
 * and more icons go to its single onClick, which tells them apart by view id.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.image;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.hm.iou.jietiao.R;

public class EvidenceImageActivity_ViewBinding<T extends EvidenceImageActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View moreView;

  public EvidenceImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", PhotoView.class);
    target.mTvEvidenceName = Utils.findRequiredViewAsType(source, R.id.photo_evidence_name, "field 'mTvEvidenceName'", TextView.class);
    // No activity field holds these icons; their views are kept only so that unbind can clear the
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    moreView = view;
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
    // Throws on a second call, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mTvEvidenceName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
