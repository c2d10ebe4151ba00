/*
 * Read-only view of one debt note page: its id, type, display time, location text, rich content
 * and whether a location exists.
 */
package com.hm.iou.create.business.debtbook.text.view;

import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.dict.DebtTabTypeEnum;

import java.util.List;

public interface DebtTextItem {

    String getAutoId();

    DebtTabTypeEnum getType();

    String getTime();

    String getLocationInfo();

    List<RichItemData> getRichItems();

    boolean hasLocation();

}
