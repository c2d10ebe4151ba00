/*
 * Carries request data as a plain mutable bean. Each private field has one getter and one setter
 * that return or store it directly, with no checks and no defaults beyond Java's, so unset strings
 * and the list stay null and thingsType stays 0. The sample block above the fields lists each
 * field name with a sample value of its type.
 */
package com.hm.iou.create.bean.req;

import java.util.List;

public class PaperReceiveReqBean {


    /**
     * attachFileList : ["string"]
     * brokerageName : string
     * id : string
     * memo : string
     * opDate : string
     * senderName : string
     * templateId : string
     * thingsName : string
     * thingsType : 0
     */

    private List<String> attachFileList;
    private String brokerageName;
    private String id;
    private String memo;
    /**
     * Kept as free text; nothing here checks its date format.
     */
    private String opDate;
    private String senderName;
    private String templateId;
    private String thingsName;
    /**
     * Left at 0 when never set, so a real 0 can't be told apart from an unset value.
     */
    private int thingsType;

    public List<String> getAttachFileList() {
        return attachFileList;
    }

    public String getBrokerageName() {
        return brokerageName;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getOpDate() {
        return opDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getThingsName() {
        return thingsName;
    }

    public int getThingsType() {
        return thingsType;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAttachFileList.
     */
    public void setAttachFileList(List<String> attachFileList) {
        this.attachFileList = attachFileList;
    }

    public void setBrokerageName(String brokerageName) {
        this.brokerageName = brokerageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOpDate(String opDate) {
        this.opDate = opDate;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    public void setThingsType(int thingsType) {
        this.thingsType = thingsType;
    }
}
