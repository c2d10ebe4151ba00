/*
 * Message record that keeps the base id, type and read flag and adds content, creation time, jump
 * link, an integer source business type and a title.
 */
package com.hm.iou.database.table.msg;

public class ContractMsgDbData extends BaseMsgDbData {

    private String content;

    /**
     * Creation time is held as a plain String, so no parsing or format check happens here.
     */
    private String createTime;

    private String jumpUrl;

    /**
     * Kept as a raw int; this class gives its values no meaning.
     */
    private int sourceBizType;

    private String title;

    public ContractMsgDbData() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSourceBizType() {
        return sourceBizType;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSourceBizType(int sourceBizType) {
        this.sourceBizType = sourceBizType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
