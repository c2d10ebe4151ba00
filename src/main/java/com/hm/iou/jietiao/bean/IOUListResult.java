/*
 * Holds one sync response for IOUs: records to add or update, IDs of records to delete, and the
 * time to send on the next pull. Each list stays null until its setter is called.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.database.table.IouData;

import java.util.List;

/**
 * 新增或更新的借条和要删除的借条ID
 */

public class IOUListResult {

    /**
     * 本次请求的时间，传给下一次使用
     */
    private String pullDate;
    /**
     * Whole IouData rows, whether new or changed.
     */
    private List<IouData> addOrUpdate;
    /**
     * IDs only, since removed IOUs need no other data.
     */
    private List<String> delete;

    public List<IouData> getAddOrUpdate() {
        return addOrUpdate;
    }

    public List<String> getDelete() {
        return delete;
    }

    public String getPullDate() {
        return pullDate;
    }

    public void setAddOrUpdate(List<IouData> addOrUpdate) {
        this.addOrUpdate = addOrUpdate;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public void setPullDate(String pullDate) {
        this.pullDate = pullDate;
    }
}
