/*
 * Read-only row model for one IOU in a list: icon resource ids, display-ready texts, a numeric
 * status code, and a flag for whether the action icon is shown.
 */
package com.hm.iou.jietiao.business.comm;

public interface IouItem {
    int getIcon();

    String getTitle();

    String getDateText();

    boolean isActionVisible();

    int getActionIcon();

    int getLeftIcon();

    int getRightIcon();

    String getSubtitle();

    String getIouNo();

    String getAmountText();

    String getSecondaryAmount();

    String getStatusLabel();

    String getRemark();

    String getCounterparty();

    int getStatusCode();

    String getTypeLabel();

    String getDueDate();
}
