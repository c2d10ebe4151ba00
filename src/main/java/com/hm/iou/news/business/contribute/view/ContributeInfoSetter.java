/*
 * Write side of the contributor text fields, with one setter per field; the status has no setter
 * here.
 */
package com.hm.iou.news.business.contribute.view;

public interface ContributeInfoSetter {

    void setIRealName(String realName);

    void setIMobile(String mobile);

    void setIEmail(String email);

    void setIOfficialAccounts(String officialAccounts);

    void setIWeiBoAccount(String weiboAccount);

    void setIOther(String other);
}
