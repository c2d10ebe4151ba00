/*
 * Binds mRvAppointment from the inflated view by id and clears it on unbind.
 */
package com.hm.iou.game.business.appoinment.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class AppointmentFragment_ViewBinding<T extends AppointmentFragment> implements Unbinder {
  protected T target;

  public AppointmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvAppointment = Utils.findRequiredViewAsType(source, R.id.rv_appointment, "field 'mRvAppointment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a repeated call fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvAppointment = null;

    this.target = null;
  }
}
