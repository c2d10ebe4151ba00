/*
 * Lombok bean. The refund amount stays a String, and each nested step carries a title, a
 * description, time text and a finished flag.
 */
package com.hm.arbitrament.bean;

import java.util.List;

import lombok.Data;

/**
 * 退款进度：退款金额及各步骤
 */
@Data
public class RefundInfo {
    private String refundAmount;
    private List<RefundStep> stepList;

    @Data
    public static class RefundStep {
        private String title;
        private String desc;
        private String time;
        /**
         * 是否已完成
         */
        private boolean finished;
    }
}
