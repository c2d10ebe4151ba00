/*
 * Loan purposes, each carrying a Chinese display name returned by getName; the enum has no numeric
 * code.
 */
package com.hm.iou.game.dict;

/**
 * 借款用途，名称作为借条的备注（todo）提交
 */
public enum CreateReceiptTodoType {
    INVEST("投资"),
    APPOINTMENT("约会"),
    BUYHOUSE("买房"),
    EXPENSE_EVERY_DAY("日常开销");

    private String name;

    CreateReceiptTodoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
