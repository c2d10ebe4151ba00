/*
 * Maps order states to server codes; callers compare getStatus() with an order's status field.
 */
package com.hm.iou.lawyer.dict;

/**
 * 订单状态：2待接单，3已接单，4已完成，5已取消
 */
public enum OrderStatus {

    WAIT(2),
    ONGOING(3),
    COMPLETE(4),
    CANCEL(5);

    private final int status;

    OrderStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
