/*
 * Read-only accessors for one receipt entry; the receipt list adapter reads its amount and status
 * to render each row.
 */
package com.hm.iou.game.business.bankstreet.receiptlist.item;

import com.hm.iou.game.dict.ReceiptStatusType;

public interface ReceiptInfo {

    String getId();

    String getBorrowerName();

    String getLenderName();

    ReceiptStatusType getStatus();

    String getCreateTime();

    int getCount();

    String getReceiptNo();

    int getAmount();

    String getRemark();
}
