/*
 * Tag list from the server; each entry pairs a numeric id with its display name.
 */
package com.hm.iou.loginmodule.bean;

import java.util.List;

import lombok.Data;

/**
 * 可选的用户标签
 */
@Data
public class CheckUserTagResp {

    private List<TagBean> labelList;

    @Data
    public static class TagBean {

        private int labelId;

        private String labelName;
    }
}
