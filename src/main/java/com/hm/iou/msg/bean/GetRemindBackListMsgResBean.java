/*
 * Repayment-reminder reply: this request's time plus messages, each with a read flag, the person,
 * an amount, a jump url and an overdue flag.
 */
package com.hm.iou.msg.bean;

import java.util.List;

import lombok.Data;

/**
 * 待还款提醒消息：本次请求时间和消息列表
 */
@Data
public class GetRemindBackListMsgResBean {
    private String lastReqDate;
    private List<RemindBackMsgBean> list;

    /**
     * 一条待还款提醒
     */
    @Data
    public static class RemindBackMsgBean {
        private String msgId;
        private String type;
        private boolean haveRead;
        private String userName;
        private String tag;
        private String title;
        private String subtitle;
        private String amount;
        private String createTime;
        private String jumpUrl;
        private boolean overdue;
    }
}
