/*
 * Connects ContributeResultViewHelper's seven TextView fields to views inside an inflated layout,
 * and clears them again. The constructor looks each view up by id under the source root. unbind
 * nulls every field and drops the target, after which a second unbind throws.
 */
package com.hm.iou.news.business.contribute.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.R;

public class ContributeResultViewHelper_ViewBinding<T extends ContributeResultViewHelper> implements Unbinder {
  protected T target;

  public ContributeResultViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes ButterKnife throw
    // instead of leaving the field null.
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvOfficialAccount = Utils.findRequiredViewAsType(source, R.id.tv_official_account, "field 'mTvOfficialAccount'", TextView.class);
    target.mTvWeiBoAccount = Utils.findRequiredViewAsType(source, R.id.tv_weibo_account, "field 'mTvWeiBoAccount'", TextView.class);
    target.mTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mTvOtherInfo'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a double unbind, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRealName = null;
    target.mTvMobile = null;
    target.mTvEmail = null;
    target.mTvOfficialAccount = null;
    target.mTvWeiBoAccount = null;
    target.mTvOtherInfo = null;
    target.mTvResult = null;

    this.target = null;
  }
}
