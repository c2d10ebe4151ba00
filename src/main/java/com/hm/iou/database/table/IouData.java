package com.hm.iou.database.table;

/**
 * 借条数据，本地表iou_data的一行：按iouId保存，类型、状态另存一列供查询，整条以json存放
 */
public class IouData {

    private String iouId;
    //借条类型，见IOUEnum
    private int iouKind;
    //借条状态，见IOUStatusEnum
    private int iouStatus;

    public String getIouId() {
        return iouId;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public int getIouKind() {
        return iouKind;
    }

    public void setIouKind(int iouKind) {
        this.iouKind = iouKind;
    }

    public int getIouStatus() {
        return iouStatus;
    }

    public void setIouStatus(int iouStatus) {
        this.iouStatus = iouStatus;
    }

    /**
     * 附件：id为服务端文件id，value为地址（本地文件以file://开头）
     */
    public static class FileEntity {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
