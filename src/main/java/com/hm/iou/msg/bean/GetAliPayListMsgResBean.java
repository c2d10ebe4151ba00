/*
 * Receipt-message reply: the time of this request plus the message list. AliPayMsgPresenter wraps
 * each message and flips haveRead on it in place.
 */
package com.hm.iou.msg.bean;

import java.util.List;

import lombok.Data;

/**
 * 支付宝回单消息：本次请求时间和消息列表
 */
@Data
public class GetAliPayListMsgResBean {
    private String lastReqDate;
    private List<AliPayMsgBean> list;

    /**
     * 一条支付宝回单消息
     */
    @Data
    public static class AliPayMsgBean {
        private String msgId;
        private String type;
        private boolean haveRead;
        private String amount;
        private String label;
        private String title;
        private String content;
    }
}
