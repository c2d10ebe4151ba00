/*
 * Empty refresh event; it keeps no fields from its constructor argument.
 */
package com.hm.iou.userinfo.event;

public class RefreshEvent {
    public RefreshEvent(boolean isLogin) {
    }
}
