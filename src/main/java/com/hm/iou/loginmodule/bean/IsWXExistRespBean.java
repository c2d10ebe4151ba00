/*
 * Lombok generates isExist() and getWxSn(); exist is false when unset.
 */
package com.hm.iou.loginmodule.bean;

import lombok.Data;

/**
 * 微信授权后查询：该微信是否已注册，及微信id
 */
@Data
public class IsWXExistRespBean {

    private boolean exist;

    private String wxSn;
}
