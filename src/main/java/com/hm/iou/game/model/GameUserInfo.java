/*
 * Holds a game player's user id, token, jwt, profile fields and two open flags that start false;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.hm.iou.game.model;

import lombok.Data;

/**
 * Unlike the other models here, it is not Serializable.
 */
@Data
public class GameUserInfo {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * Token
     */
    private String token;

    /**
     * jwt
     */
    private String jwt;

    //头像
    private String avatarUrl;
    //手机号
    private String mobile;

    //昵称
    private String nickName;
    //性别

    private int sex;
    /**
     * 是否开通了银行街
     */
    private boolean haveOpenBankStreet = false;

    /**
     * 是否开通了家园
     */
    private boolean haveOpenHome = false;


}
