/*
 * Maps a numeric friend-request status to its display text.
 */
package com.hm.iou.msg.dict;

/**
 * 好友申请的状态
 */
public enum ApplyNewFriendStatus {

    WAIT_AGREE(0, "待同意"), HAVE_AGREE(1, "已添加"), HAVE_OVER(2, "已过期");

    private final int value;
    private final String desc;

    ApplyNewFriendStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan of values(); a value with no matching constant, such as 3, returns an empty
     * string rather than null.
     */
    public static String getDescByValue(int value) {
        for (ApplyNewFriendStatus status : values()) {
            if (status.value == value) {
                return status.desc;
            }
        }
        return "";
    }
}
