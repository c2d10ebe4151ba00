package com.hm.iou.create.bean;

import lombok.Data;

/**
 * Lombok-generated accessors. The illustration fields match those in FunBorrowIllustrationBean.
 */
@Data
public class FunBorrowTemplateBean {

    private int autoId;
    private String borrowerName;
    private String illustrationId;
    private String illustrationUrl;
    private String loanerName;
    private String thingsName;
    private String todo;
    private String url;
}
