package com.hm.iou.sharedata.model;

/**
 * 登录用户信息
 */
public class UserInfo {

    private String userId;
    private String token;
    private String mobile;
    private String nickName;
    private int sex;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
