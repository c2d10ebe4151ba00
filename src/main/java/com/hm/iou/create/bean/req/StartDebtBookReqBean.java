/*
 * Plain mutable bean pairing a debtId string with an int status, each stored and returned
 * unchanged by its setter and getter; status defaults to 0.
 */
package com.hm.iou.create.bean.req;

public class StartDebtBookReqBean {


    /**
     * debtId : string
     * status : 0
     */

    private String debtId;
    private int status;

    public String getDebtId() {
        return debtId;
    }

    public int getStatus() {
        return status;
    }

    public void setDebtId(String debtId) {
        this.debtId = debtId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
