/*
 * Carries one pull of comment changes: a pull date kept as a string, IouComment records to add or
 * update, and strings listed for deletion. All three fields start null, and the setters store the
 * given lists by reference.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.database.table.IouComment;

import java.util.List;

public class IOUCommentResult {

    private String pullDate;
    private List<IouComment> addOrUpdate;
    private List<String> delete;

    public List<IouComment> getAddOrUpdate() {
        return addOrUpdate;
    }

    public List<String> getDelete() {
        return delete;
    }

    public String getPullDate() {
        return pullDate;
    }

    public void setAddOrUpdate(List<IouComment> addOrUpdate) {
        this.addOrUpdate = addOrUpdate;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public void setPullDate(String pullDate) {
        this.pullDate = pullDate;
    }
}
