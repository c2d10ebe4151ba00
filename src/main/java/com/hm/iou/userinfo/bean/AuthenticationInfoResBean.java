/*
 * Response bean for real-name authentication details; Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, and dates are kept as plain strings.
 */
package com.hm.iou.userinfo.bean;

import lombok.Data;

/**
 * 实名认证信息
 */
@Data
public class AuthenticationInfoResBean {

    private String avatarUrl;       //认证头像
    private String name;            //姓名
    private String idCardNum;       //身份证号
    private String validDate;       //身份证有效期
    private boolean idCardPhoto;    //是否已上传身份证照片
    private boolean adult;          //是否成年
    private boolean handSignature;  //是否已设置手写签名
    private String authTime;        //认证时间
}
