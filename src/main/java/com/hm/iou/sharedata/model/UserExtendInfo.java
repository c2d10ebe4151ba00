/*
 * Extra user data kept beside the login info: a flag for the remote debt-book fetch, plus the
 * personal-center and third-party binding details.
 */
package com.hm.iou.sharedata.model;

/**
 * 用户扩展信息，与登录用户信息一起保存在本地
 */
public class UserExtendInfo {

    /**
     * 是否已拉取过远程记债本数据
     */
    private boolean haveOpenDebtList;

    public void setHaveOpenDebtList(boolean haveOpenDebtList) {
        this.haveOpenDebtList = haveOpenDebtList;
    }

    //个人中心信息、第三方平台绑定信息
    private PersonalCenterInfo personalCenterInfo;
    /**
     * Either detail object stays null until its setter runs, so readers check for null before use.
     */
    private UserThirdPlatformInfo thirdPlatformInfo;

    public PersonalCenterInfo getPersonalCenterInfo() {
        return personalCenterInfo;
    }

    public void setPersonalCenterInfo(PersonalCenterInfo personalCenterInfo) {
        this.personalCenterInfo = personalCenterInfo;
    }

    public UserThirdPlatformInfo getThirdPlatformInfo() {
        return thirdPlatformInfo;
    }

    public void setThirdPlatformInfo(UserThirdPlatformInfo thirdPlatformInfo) {
        this.thirdPlatformInfo = thirdPlatformInfo;
    }
}
