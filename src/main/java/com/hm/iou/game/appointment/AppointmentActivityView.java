/*
 * Empty marker interface adding nothing to ActivityView; AppointmentPresenter implements it.
 */
package com.hm.iou.game.appointment;

import com.hm.iou.game.mvp.ActivityView;

public interface AppointmentActivityView extends ActivityView {
}
