/*
 * Three String getters that AgencyListAdapter reads to fill each row.
 */
package com.hm.iou.create.business.agency.view;

public interface AgencyInfo {
    String getIName();

    String getILogoUrl();

    String getIAutoId();
}
