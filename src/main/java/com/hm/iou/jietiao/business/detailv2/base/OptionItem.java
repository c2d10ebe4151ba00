/*
 * One row of OptionListDialog: a title, a hint, a value text and the color applied to that value.
 */
package com.hm.iou.jietiao.business.detailv2.base;

public interface OptionItem {

    String getTitle();

    String getHint();

    String getValue();

    int getColor();

}
