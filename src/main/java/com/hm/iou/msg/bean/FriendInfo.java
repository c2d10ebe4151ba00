/*
 * Lombok data holder for one user's details, including whether they are already a friend.
 */
package com.hm.iou.msg.bean;

import lombok.Data;

/**
 * 好友（用户）详情
 */
@Data
public class FriendInfo {
    private String friendId;
    private String nickName;
    private String showId;
    private String avatarUrl;
    private int sex;
    private boolean friend;
}
