/*
 * Sets the helper's five package-visible TextView fields by finding each id inside the source
 * view. unbind reverses this by nulling them, and it can run only once per binding.
 */
package com.hm.iou.search.business.elecreceive.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.search.R;

public class ElecReceiveDetailContentViewHelper_ViewBinding<T extends ElecReceiveDetailContentViewHelper> implements Unbinder {
  protected T target;

  public ElecReceiveDetailContentViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name is used only in that error message.
    target.mTvTableReturnThing = Utils.findRequiredViewAsType(source, R.id.tv_table_return_thing, "field 'mTvTableReturnThing'", TextView.class);
    target.mTvTableTouchPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_table_touch_personal_name, "field 'mTvTableTouchPersonalName'", TextView.class);
    target.mTvTableReturnPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_table_return_personal_name, "field 'mTvTableReturnPersonalName'", TextView.class);
    target.mTvTableReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_table_return_time, "field 'mTvTableReturnTime'", TextView.class);
    target.mTvTableRemark = Utils.findRequiredViewAsType(source, R.id.tv_table_remark, "field 'mTvTableRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at the end, so a second call fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTableReturnThing = null;
    target.mTvTableTouchPersonalName = null;
    target.mTvTableReturnPersonalName = null;
    target.mTvTableReturnTime = null;
    target.mTvTableRemark = null;

    this.target = null;
  }
}
