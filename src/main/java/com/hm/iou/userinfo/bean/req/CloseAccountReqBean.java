/*
 * Request body for closing the account: the mobile number and queryPswd.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 注销账号
 */
@Data
public class CloseAccountReqBean {
    private String mobile;
    private String queryPswd;
}
