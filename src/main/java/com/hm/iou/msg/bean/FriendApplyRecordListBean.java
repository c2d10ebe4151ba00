/*
 * Response holding friend-request records. Each record also serves as an ApplyFriendInfo row by
 * mapping the interface's generic getters onto its own fields, so the request list can show
 * records without converting them.
 */
package com.hm.iou.msg.bean;

import com.hm.iou.msg.business.apply.view.ApplyFriendInfo;

import java.util.List;

import lombok.Data;

/**
 * 好友申请记录
 */
@Data
public class FriendApplyRecordListBean {
    private List<FriendApplyRecord> list;

    /**
     * 一条好友申请
     */
    @Data
    public static class FriendApplyRecord implements ApplyFriendInfo {
        private String applyId;
        private String friendId;
        private String nickName;
        private String avatarUrl;
        private int sex;
        private String applyMsg;
        private int status;

        @Override
        public String getIContent() {
            return applyMsg;
        }

        @Override
        public int getIStatus() {
            return status;
        }

        /**
         * The request code is applyId; the list passes it when deleting a single request.
         */
        @Override
        public String getReqCode() {
            return applyId;
        }

        /**
         * The extra value is the requester's friendId; it is used to accept the request and to
         * open their detail page.
         */
        @Override
        public String getExtra() {
            return friendId;
        }
    }
}
