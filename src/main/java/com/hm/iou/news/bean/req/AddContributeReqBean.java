/*
 * Write-only counterpart of ContributeResultBean. Each ContributeInfoSetter method stores one
 * field, using the same field names (phone, mailAddr, vipcn, weibo, otherInfo) as the result bean,
 * and nothing in this class reads them back.
 */
package com.hm.iou.news.bean.req;

import com.hm.iou.news.business.contribute.view.ContributeInfoSetter;

/**
 * 添加供稿
 */

public class AddContributeReqBean implements ContributeInfoSetter {

    private int userId;
    private String realName;
    private String phone;
    private String mailAddr;
    private String vipcn;
    private String weibo;
    private String otherInfo;

    /**
     * Values are stored exactly as given; length and format checks happen in
     * ContributeInputViewHelper before these calls.
     */
    @Override
    public void setIRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public void setIMobile(String phone) {
        this.phone = phone;
    }

    @Override
    public void setIEmail(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    @Override
    public void setIOfficialAccounts(String vipcn) {
        this.vipcn = vipcn;
    }

    @Override
    public void setIWeiBoAccount(String weibo) {
        this.weibo = weibo;
    }

    @Override
    public void setIOther(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
