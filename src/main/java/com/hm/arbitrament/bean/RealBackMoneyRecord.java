/*
 * Serializable so the activities can pass records, and lists of them, through Intent extras.
 */
package com.hm.arbitrament.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 一笔实际归还的记录
 */
@Data
public class RealBackMoneyRecord implements Serializable {
    private double amount;
    /**
     * 归还日期，yyyy-MM-dd
     */
    private String backDate;
}
