/*
 * Lombok registration request carrying avatar URL, mobile, nickname and an int sex.
 */
package com.hm.iou.game.bean.req;

import lombok.Data;

@Data
public class RegisterReqBean {

    private String avatarUrl;
    private String mobile;
    private String nickName;
    private int sex;
}
