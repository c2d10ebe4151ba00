/*
 * Read-only name and address of one place, shown as one list row.
 */
package com.hm.iou.locationselect.view;

public interface LocationItem {

    String getName();

    String getAddress();
}
