/*
 * Holds the logged-in user's identity, session token, contact and real-name data. Fields without
 * setters (userId, token, memType, location, showId) can be filled from outside only by reflective
 * means such as deserialization, while the fields the app edits locally have setters.
 */
package com.hm.iou.sharedata.model;

/**
 * 登录用户信息
 */
public class UserInfo {

    private String userId;
    /**
     * The token is exposed only through a getter; nothing in this class clears or replaces it.
     */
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

    //邮箱、用户类型（见 CustomerTypeEnum）
    private String mailAddr;
    private int type;

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    //会员类型，110为会员
    private int memType;

    public int getMemType() {
        return memType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //所在城市、主要收入来源（未填写为-1）、展示给他人的用户号
    private String location;
    /**
     * Starts at -1, so a newly built instance reads as not filled in until setMainIncome runs;
     * IncomeEnum has no constant for -1.
     */
    private int mainIncome = -1;
    private String showId;

    //实名姓名、身份证号
    private String name;
    /**
     * Name and ID number are set separately, so a reader may see one filled and the other still
     * null.
     */
    private String idCardNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public int getMainIncome() {
        return mainIncome;
    }

    public void setMainIncome(int mainIncome) {
        this.mainIncome = mainIncome;
    }

    public String getShowId() {
        return showId;
    }
}
