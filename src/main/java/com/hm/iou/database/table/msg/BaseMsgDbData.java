/*
 * Message record with a msgId column marked @Unique, a type string and a read flag, built on
 * DbModel from the orm library. Subclasses add their own fields on top of these three.
 */
package com.hm.iou.database.table.msg;

import orm.model.DbModel;
import orm.model.annotation.Unique;

public class BaseMsgDbData extends DbModel {

    /**
     * 消息id
     */
    @Unique
    private String msgId;

    /**
     * 消息类型
     */
    private String type;

    /**
     * 是否已读
     */
    private boolean isHaveRead;

    public BaseMsgDbData() {
    }

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public boolean isHaveRead() {
        return isHaveRead;
    }

    /**
     * The setter drops the "is" prefix, so isHaveRead() and setHaveRead() form the boolean
     * property pair for the isHaveRead field.
     */
    public void setHaveRead(boolean haveRead) {
        isHaveRead = haveRead;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseMsgDbData{" +
                "msgId='" + msgId + '\'' +
                ", type='" + type + '\'' +
                ", isHaveRead=" + isHaveRead +
                '}';
    }
}
