/*
 * Contract for remind-back rows: display text, a primary marker, and settable overdue and disabled
 * flags that the adapter reads and changes.
 */
package com.hm.iou.msg.business.remindback.view;

public interface RemindBackItem {

    String getId();

    String getTag();

    String getName();

    String getITitle();

    String getSubtitle();

    String getAmount();

    String getDate();

    void setOverdue(boolean overdue);

    void setDisabled(boolean disabled);

    boolean isDisabled();

    boolean isPrimary();
}
