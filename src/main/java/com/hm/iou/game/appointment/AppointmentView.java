/*
 * The callbacks the appointment presenter drives: showing the item list, reporting partner and
 * date results by date code, and showing the confirm dialog or the intimacy warning.
 */
package com.hm.iou.game.appointment;

import com.hm.iou.game.business.appoinment.view.AppointmentItem;
import com.hm.iou.game.dialog.ConfirmListener;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface AppointmentView extends GameView {


    void showAppointmentList(List<AppointmentItem> itemList);

    void onPartnerUpdated(String code);

    void onDateSucceed(String code);

    void showAppointmentConfirm(String top, String center, ConfirmListener listener);

    void showIntimacyWarning(String subtitle);

}
