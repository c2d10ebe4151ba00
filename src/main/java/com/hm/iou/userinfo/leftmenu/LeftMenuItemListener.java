/*
 * Marker listener interface for left menu items; it declares no methods.
 */
package com.hm.iou.userinfo.leftmenu;

public interface LeftMenuItemListener {
}
