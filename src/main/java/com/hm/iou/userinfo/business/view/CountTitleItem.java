/*
 * Contract for an item that exposes a count and a title as CharSequence.
 */
package com.hm.iou.userinfo.business.view;

public interface CountTitleItem {

    CharSequence getCount();

    CharSequence getTitle();

}
