/*
 * Holds a bank-card lookup result: bank name, an int card BIN and a card name. It has only plain
 * getters and setters, with no checks on the values.
 */
package com.hm.iou.create.bean;

public class CheckBankCardBean {

    private String bankName;//银行名称
    private int cardBin;
    private String cardName;

    public String getBankName() {
        return bankName;
    }

    public int getCardBin() {
        return cardBin;
    }

    public String getCardName() {
        return cardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardBin(int cardBin) {
        this.cardBin = cardBin;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
