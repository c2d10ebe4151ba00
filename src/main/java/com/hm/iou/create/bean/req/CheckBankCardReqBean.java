/*
 * Request body pairing a card number with an int type code; both are stored unchecked, and type
 * reads 0 when unset.
 */
package com.hm.iou.create.bean.req;

public class CheckBankCardReqBean {

    private String bankCard;
    private int type;

    public String getBankCard() {
        return bankCard;
    }

    public int getType() {
        return type;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setType(int type) {
        this.type = type;
    }
}
