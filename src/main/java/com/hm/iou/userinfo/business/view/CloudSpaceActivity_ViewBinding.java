/*
 * Binds CloudSpaceActivity's cloud-space text, progress bar and list from its layout into the
 * activity's fields. Nothing here is clickable, so unbind only nulls those three fields.
 */
package com.hm.iou.userinfo.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class CloudSpaceActivity_ViewBinding implements Unbinder {
  private CloudSpaceActivity target;

  public CloudSpaceActivity_ViewBinding(CloudSpaceActivity target) {
    // Uses the decor view as root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CloudSpaceActivity_ViewBinding(CloudSpaceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // mismatch surfaces at bind time.
    target.mTvCloudSpace = Utils.findRequiredViewAsType(source, R.id.tv_cloud_space, "field 'mTvCloudSpace'", TextView.class);
    target.mPbCloudSpace = Utils.findRequiredViewAsType(source, R.id.pb_cloud_space, "field 'mPbCloudSpace'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cloud_space_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudSpaceActivity target = this.target;
    // Reaching this with a null target means unbind was already called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCloudSpace = null;
    target.mPbCloudSpace = null;
    target.mRecyclerView = null;
  }
}
