/*
 * Read-only view of a saved contribution record. The fields have no setters, and each
 * ContributeInfoProvider getter returns one field, mapping phone to mobile, mailAddr to email and
 * vipcn to official accounts.
 */
package com.hm.iou.news.bean;

import com.hm.iou.news.business.contribute.view.ContributeInfoProvider;

/**
 * 我的供稿信息
 */

public class ContributeResultBean implements ContributeInfoProvider {

    private String realName;
    private String phone;
    private String mailAddr;
    private String vipcn;
    private int status;
    private String weibo;
    private String otherInfo;

    @Override
    public String getIRealName() {
        return realName;
    }

    @Override
    public String getIMobile() {
        return phone;
    }

    @Override
    public String getIEmail() {
        return mailAddr;
    }

    @Override
    public String getIOfficialAccounts() {
        return vipcn;
    }

    @Override
    public String getIWeiBoAccount() {
        return weibo;
    }

    @Override
    public String getIOther() {
        return otherInfo;
    }

    /**
     * Returns the raw int status; this class gives its values no meaning.
     */
    @Override
    public int getIStatus() {
        return status;
    }
}
