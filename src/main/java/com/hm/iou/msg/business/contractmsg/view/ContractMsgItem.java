/*
 * Contract message shown as one row by ContractMsgActivity: its display text, ids and jump URL,
 * plus read and first-in-group flags that can be changed after the item is created.
 */
package com.hm.iou.msg.business.contractmsg.view;

public interface ContractMsgItem {

    /**
     * 金额字符串
     */
    String getAmountText();

    /**
     * 合同标题
     */
    String getITitle();

    /**
     * 合同详情
     */
    String getIContent();

    /**
     * 合同id
     */
    String getContractId();

    /**
     * 跳转链接
     */
    String getJumpUrl();

    /**
     * 标记这条消息是否已读
     */
    boolean isRead();

    /**
     * 消息id
     */
    String getMessageId();

    /**
     * 标记已读
     */
    void setRead(boolean read);


    /**
     * 标记为同一个分组的第一条
     */
    void setFirstInGroup(boolean isFirst);

    /**
     * 是否为第一条
     */
    boolean isFirstInGroup();
}
