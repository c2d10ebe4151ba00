/*
 * Request body that carries the old and the new login password values.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 修改登录密码，密码为MD5值
 */
@Data
public class ModifyPasswordReqBean {
    private String oldPswd;
    private String newPswd;
}
