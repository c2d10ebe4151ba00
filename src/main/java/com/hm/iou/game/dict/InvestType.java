/*
 * Investment kinds, with no attached code or label.
 */
package com.hm.iou.game.dict;

/**
 * 投资类型：房产、股票
 */
public enum InvestType {
    REALESTATE,
    STOCK
}
