/*
 * Official-message reply: this request's time plus messages, each with a read flag, texts, a
 * creation time and a jump url.
 */
package com.hm.iou.msg.bean;

import java.util.List;

import lombok.Data;

/**
 * 官方消息：本次请求时间和消息列表
 */
@Data
public class GetHMMsgListResBean {
    private String lastReqDate;
    private List<HmMsgBean> list;

    /**
     * 一条官方消息
     */
    @Data
    public static class HmMsgBean {
        private String msgId;
        private String type;
        private boolean haveRead;
        private String title;
        private String content;
        private String createTime;
        private String jumpUrl;
    }
}
