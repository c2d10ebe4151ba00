/*
 * Empty event type posted to signal a bank card change.
 */
package com.hm.iou.userinfo.event;

public class BankCardEvent {
    public BankCardEvent() {
    }
}
