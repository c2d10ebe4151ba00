/*
 * Plain field holder for one debt_book row. DebtBookSaver fills it column by column when reading
 * and reads it through the getters when writing, and save hands this object to DebtBookSaver.save.
 */
package com.hm.iou.database.table;

import com.hm.iou.dao.DebtBookSaver;

/**
 * 记债本本地表的一行，字段名与接口返回的记债本字段一致
 */
public class DebtBookDbData {

    /**
     * Unique key of the row: saving again with the same autoId replaces the stored entry.
     */
    private String autoId;
    private int type;
    private String content;
    private String coverImg;
    /**
     * Sort key for every DebtBookSaver read, compared as text in descending order.
     */
    private String debtTime;
    /**
     * Stored as INTEGER values in if_add_star and if_have_img.
     */
    private int ifAddStar;
    private int ifHaveImg;
    private String locationInfo;

    /**
     * 按autoId保存（已存在则覆盖），返回行号
     */
    public long save() {
        return DebtBookSaver.save(this);
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getDebtTime() {
        return debtTime;
    }

    public void setDebtTime(String debtTime) {
        this.debtTime = debtTime;
    }

    public int getIfAddStar() {
        return ifAddStar;
    }

    public void setIfAddStar(int ifAddStar) {
        this.ifAddStar = ifAddStar;
    }

    public int getIfHaveImg() {
        return ifHaveImg;
    }

    public void setIfHaveImg(int ifHaveImg) {
        this.ifHaveImg = ifHaveImg;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }
}
