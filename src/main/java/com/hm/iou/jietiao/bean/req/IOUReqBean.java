/*
 * Request for the IOU list. It carries the time of the last pull and a refresh flag. If never set,
 * lastReqDate is null and needRefresh is false, the Java default.
 */
package com.hm.iou.jietiao.bean.req;

public class IOUReqBean {

    /**
     * 最后一次请求借条的时间
     */
    private String lastReqDate;
    //是否需要刷新列表
    private boolean needRefresh;

    public String getLastReqDate() {
        return lastReqDate;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setLastReqDate(String lastReqDate) {
        this.lastReqDate = lastReqDate;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
