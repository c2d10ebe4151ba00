/*
 * Carries one debt-book entry: id, type code, file-id list, text content, cover image, time, star
 * and image flags, and location text. It implements Serializable so it can travel in an Intent or
 * Bundle. The List field is serialized along with it, which works only for serializable list types
 * such as ArrayList.
 */
package com.hm.iou.create.bean;

import java.io.Serializable;
import java.util.List;

public class DebtBookItemBean implements Serializable {

    private String autoId;
    private int type;
    private List<String> fileIdList;
    private String content;
    private String coverImg;
    private String debtTime;
    /**
     * ifAddStar and ifHaveImg are int flags, not booleans, and this class does not limit their
     * values.
     */
    private int ifAddStar;
    private int ifHaveImg;
    private String locationInfo; //位置信息

    public String getAutoId() {
        return autoId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getDebtTime() {
        return debtTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * bean.
     */
    public List<String> getFileIdList() {
        return fileIdList;
    }

    public int getIfAddStar() {
        return ifAddStar;
    }

    public int getIfHaveImg() {
        return ifHaveImg;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public int getType() {
        return type;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDebtTime(String debtTime) {
        this.debtTime = debtTime;
    }

    public void setFileIdList(List<String> fileIdList) {
        this.fileIdList = fileIdList;
    }

    public void setIfAddStar(int ifAddStar) {
        this.ifAddStar = ifAddStar;
    }

    public void setIfHaveImg(int ifHaveImg) {
        this.ifHaveImg = ifHaveImg;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
