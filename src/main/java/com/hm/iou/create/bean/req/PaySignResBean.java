/*
 * Plain mutable bean holding a count and a notice text, each read and written directly through its
 * getter and setter; countSign starts at 0.
 */
package com.hm.iou.create.bean.req;

public class PaySignResBean {

    /**
     * countSign : 0
     * notice : string
     */

    private int countSign;
    private String notice;

    public int getCountSign() {
        return countSign;
    }

    public String getNotice() {
        return notice;
    }

    public void setCountSign(int countSign) {
        this.countSign = countSign;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
