package com.hm.iou.event.bean;

/**
 * 有借无还已保存
 */
public class FunBorrowSavedEvent {
}
