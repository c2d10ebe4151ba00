/*
 * One payment message row: a lookup key, an amount, a title and content, plus mutable selected and
 * read flags.
 */
package com.hm.iou.msg.business.alipay.list.view;

public interface AliPayMsgItem {

    String getId();

    String getKey();

    String getAmount();

    boolean isSelected();

    void setSelected(boolean selected);

    String getLabel();

    String getITitle();

    String getIContent();

    boolean isRead();

    void setRead(boolean read);
}
