/*
 * Row contract for the friend-request list: display fields, a status, a request code for deleting,
 * and an extra id used for accepting and opening details.
 */
package com.hm.iou.msg.business.apply.view;

/**
 * 好友申请列表的一行
 */
public interface ApplyFriendInfo {

    String getAvatarUrl();

    int getSex();

    String getNickName();

    String getIContent();

    int getIStatus();

    /**
     * 申请编号
     */
    String getReqCode();

    /**
     * 申请人的用户id
     */
    String getExtra();
}
