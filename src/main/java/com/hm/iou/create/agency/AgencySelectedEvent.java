/*
 * Adds a write-only autoId to the inherited agency fields.
 */
package com.hm.iou.create.agency;

/**
 * Description: 选中平台后发出的事件，订阅AgencyInfo的页面同样收到
 */

public class AgencySelectedEvent extends AgencyInfo {

    private String autoId;

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }
}
