package com.hm.iou.game.business.appoinment.view;

/**
 * Read-only contract for an appointment entry; the adapter reads its title, intimacy, requirement,
 * favorite, checked, editable flag and image path.
 */
public interface AppointmentItem {

    String getImagePath();

    int getLevel();

    int getIntimacy();

    String getRequirement();

    boolean isChecked();

    boolean isFavorite();

    int getPrice();

    int getStatus();

    String getDate();

    String getTitle();

    String getSubtitle();

    boolean isEditable();
}
