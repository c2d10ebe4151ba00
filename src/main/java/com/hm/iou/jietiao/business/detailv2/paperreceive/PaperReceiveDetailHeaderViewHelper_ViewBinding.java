/*
 * Connects the text-view fields of PaperReceiveDetailHeaderViewHelper to the views in a layout and
 * clears them again. The constructor looks up each view by id and type. unbind sets every field to
 * null and then the target, so a second unbind throws.
 */
package com.hm.iou.jietiao.business.detailv2.paperreceive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class PaperReceiveDetailHeaderViewHelper_ViewBinding<T extends PaperReceiveDetailHeaderViewHelper> implements Unbinder {
  protected T target;

  public PaperReceiveDetailHeaderViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a TextView, and its
    // message names the field.
    target.mTvModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_time, "field 'mTvModifyTime'", TextView.class);
    target.mTvReturnThings = Utils.findRequiredViewAsType(source, R.id.tv_return_things, "field 'mTvReturnThings'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mTvRecevieTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvRecevieTime'", TextView.class);
    target.mTvLoaner = Utils.findRequiredViewAsType(source, R.id.tv_loaner, "field 'mTvLoaner'", TextView.class);
    target.mTvBorrower = Utils.findRequiredViewAsType(source, R.id.tv_borrower, "field 'mTvBorrower'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvModifyTime = null;
    target.mTvReturnThings = null;
    target.mTvYuan = null;
    target.mTvRecevieTime = null;
    target.mTvLoaner = null;
    target.mTvBorrower = null;
    target.mTvRemark = null;

    // Clearing the target is what makes a later unbind call fail at once.
    this.target = null;
  }
}
