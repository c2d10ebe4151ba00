package com.hm.iou.loginmodule.bean;

import lombok.Data;

/**
 * 登录方式控制（启动时从服务端更新）
 */
@Data
public class LoginType {

    /**
     * 登录方式控制类型
     */
    private int loginControlType;
}
