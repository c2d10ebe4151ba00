/*
 * Request body holding a single string timestamp of the last pull, null until set.
 */
package com.hm.iou.create.bean.req;

public class GetAllDebtBookReqBean {

    private String lastPullDate;

    public String getLastPullDate() {
        return lastPullDate;
    }

    public void setLastPullDate(String lastPullDate) {
        this.lastPullDate = lastPullDate;
    }

}
