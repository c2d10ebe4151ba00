/*
 * Read-only access to a contributor's submitted name, contact details, accounts, other info and
 * numeric review status.
 */
package com.hm.iou.news.business.contribute.view;

public interface ContributeInfoProvider {

    String getIRealName();

    String getIMobile();

    String getIEmail();

    String getIOfficialAccounts();

    String getIWeiBoAccount();

    String getIOther();

    int getIStatus();

}
