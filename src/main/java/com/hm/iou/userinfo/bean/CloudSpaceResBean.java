/*
 * Response of the cloud storage query: used and total space in MB, plus a per-item breakdown of
 * what takes up the space.
 */
package com.hm.iou.userinfo.bean;

import java.util.List;

import lombok.Data;

/**
 * 云存储空间：已用/总量（MB）及占用明细
 */
@Data
public class CloudSpaceResBean {

    private int usedSpace;
    private int totalSpace;
    private List<SpaceItem> list;

    @Data
    public static class SpaceItem {
        private String name;
        private int size;
    }
}
