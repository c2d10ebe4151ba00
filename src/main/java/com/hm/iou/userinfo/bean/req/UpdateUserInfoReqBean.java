/*
 * Request body with the nickname, the integer sex and the uploaded avatar's file id.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 修改昵称、性别、头像
 */
@Data
public class UpdateUserInfoReqBean {
    private String nickName;
    private int sex;
    private String avatarFileId;
}
