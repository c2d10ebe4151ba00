/*
 * Response model for an external IOU. It holds a PDF (url, title, content), a permission level,
 * and lists of contracts and evidence. Lombok @Data generates getters, setters, equals, hashCode
 * and toString for the outer class and both nested classes, so none of these fields has
 * hand-written accessors. The int codes documented on the fields are the only meanings given for
 * those numbers.
 */
package com.hm.iou.jietiao.bean;

import java.util.List;

import lombok.Data;

/**
 * 外部借条详情
 */
@Data
public class IOUExtResult {

    private String pdfUrl;
    private String pdfTitle;
    private String pdfContent;
    /**
     * 0 未实名，1 无权查看，2 可查看并可操作
     */
    private int mainPermission;
    private List<ExtContract> exContractList;
    private List<ExtEvidence> exEvidenceList;

    /**
     * 外部借条的合同
     */
    @Data
    public static class ExtContract {
        private String contractId;
        private String title;
        private String content;
        /**
         * 1 限时签约，2 有新收录证据，3 已签，4 过期未签
         */
        private int status;
    }

    /**
     * 外部借条的证据
     */
    @Data
    public static class ExtEvidence {
        private String exEvidenceId;
        private int belongsType;
        /**
         * 0 未查看
         */
        private int checked;
        private String content;
        /**
         * 1 图片，2 pdf
         */
        private int fileType;
        private String name;
        /**
         * 1 汇款凭证，2 收款凭证，3 支付宝回单
         */
        private int type;
        private String url;
    }
}
