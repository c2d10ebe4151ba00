/*
 * Empty event type posted to signal a contacts change.
 */
package com.hm.iou.userinfo.event;

/**
 *描述 通讯录
 */
public class ContactEvent {
    public ContactEvent() {
    }
}
