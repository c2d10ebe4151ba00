/*
 * Carries one IOU as received. IouDataLoader writes every field to a single JSON string through
 * Gson and rebuilds the object from it; Gson reads fields directly, so fields without getters or
 * setters still survive the round trip. iouId, iouKind and iouStatus are also copied into table
 * columns at save time, and the loader reads createTime, scheduleReturnDate and justiceId for
 * sorting and lookup. Attachments reach imageFiles either from a JSON array through setFileList or
 * from fileMap through convertFileMapToJson.
 */
package com.hm.iou.database.table;

/**
 * 借条数据，本地表iou_data的一行：按iouId保存，类型、状态另存一列供查询，整条以json存放
 */
public class IouData {

    /**
     * Primary key of iou_data: saving another IouData with the same iouId replaces the stored row
     * and its JSON.
     */
    private String iouId;
    //借条类型，见IOUEnum
    private int iouKind;
    //借条状态，见IOUStatusEnum
    private int iouStatus;
    //创建时间
    private String createTime;
    //操作（递交）时间
    private String opDate;
    //约定归还日期
    private String scheduleReturnDate;
    //下次还款日期
    private String nextReturnDate;
    //结束提醒日期
    private String endAlertDate;
    //出借截止时间
    private String transDeadLine;
    //每月还款日
    private int returnDatePerMonth;
    //还款方式，见ReturnWayEnumV2
    private String returnMode;
    //旧的还款方式，见ReturnWayEnum
    private int returnWay;
    //是否需要提醒，见YesNoEnum
    private int needAlert;
    //扩展状态：1拒绝，2完成
    private int extStatus;
    //标的类型，见ThingsTypeEnum
    private int thingsType;
    //标的名称（钱时为金额）
    private String thingsName;
    //金额
    private double amount;
    //平台/合同金额
    private double exAmount;
    //利息
    private double interest;
    //借款人
    private String borrowerName;
    //出借人
    private String loanerName;
    //借款人证件尾号
    private String idCardNum;
    //出借人证件尾号
    private String loanerIDCardwith;
    //收款方式
    private int recvWay;
    //备注
    private String memo;
    //待办
    private String todo;
    //扩展字段三（卡债为账单日）
    private String fieldThree;
    //扩展字段一（卡债为年费日）
    private String fieldOne;
    //扩展字段二（卡债为换卡日）
    private String fieldTwo;
    //最后修改时间
    private String lastModifyTime;
    //借款人邮箱
    private String borrowerEmail;
    //每月还款金额
    private double amountPerMonth;
    //附件图片
    private java.util.List<FileEntity> imageFiles;
    //合同编号
    private String justiceId;
    //订立合同的司法机构
    private String justiceOrgn;
    //存证时间
    private String justiceTime;
    //合同分享链接（生效后显示二维码）
    private String shareUrl;
    //合同展示编号
    private String justiceShowId;
    //存证出证编号
    private String sceneEvId;
    //案例附件：文件id -> 地址
    private java.util.Map<String, String> fileMap;
    //还款方式说明
    private String returnWayDesc;
    //借款人手机号
    private String borrowerMobile;
    //借款人收款账号
    private String borrowerAccount;
    //借款人收款方式
    private String recvWayName;
    //出借人手机号
    private String othersMobile;
    //出借人邮箱
    private String loanerEmail;
    //出借人出借账号
    private String loanerAccount;
    //出借人出借方式
    private String remitWayName;
    //欠款类型编码
    private String oweTypeCode;
    //凭证类型编码及描述
    private String certTypeCode;
    private String certTypeDesc;
    //纠纷解决方式编码
    private String disputeManageCode;
    //有借无还的插画
    private String illustrationId;
    /**
     * Has a getter but no setter, so it gets its value from Gson deserialization of stored or
     * received JSON.
     */
    private String illustrationUrl;

    public String getIouId() {
        return iouId;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public int getIouKind() {
        return iouKind;
    }

    /**
     * A new kind reaches the iou_kind column and the JSON only after the object is saved again
     * through IouDataLoader.saveIous; until then, counts and filters still use the old value.
     */
    public void setIouKind(int iouKind) {
        this.iouKind = iouKind;
    }

    public int getIouStatus() {
        return iouStatus;
    }

    /**
     * countByType, countIous and loadIous filter on the stored iou_status column, so a status set
     * here is counted only after the object is saved again.
     */
    public void setIouStatus(int iouStatus) {
        this.iouStatus = iouStatus;
    }

    /**
     * IouDataLoader.loadIous sorts on this value as text when a create-time order is given.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getOpDate() {
        return opDate;
    }

    /**
     * Sort key for loadIous when only returnDateOrder is set; a null value compares as the text
     * null.
     */
    public String getScheduleReturnDate() {
        return scheduleReturnDate;
    }

    public String getNextReturnDate() {
        return nextReturnDate;
    }

    public String getEndAlertDate() {
        return endAlertDate;
    }

    public String getTransDeadLine() {
        return transDeadLine;
    }

    public int getReturnDatePerMonth() {
        return returnDatePerMonth;
    }

    public String getReturnMode() {
        return returnMode;
    }

    public int getReturnWay() {
        return returnWay;
    }

    public int getNeedAlert() {
        return needAlert;
    }

    public int getExtStatus() {
        return extStatus;
    }

    public int getThingsType() {
        return thingsType;
    }

    public String getThingsName() {
        return thingsName;
    }

    public double getAmount() {
        return amount;
    }

    public double getExAmount() {
        return exAmount;
    }

    public double getInterest() {
        return interest;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public String getLoanerName() {
        return loanerName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getLoanerIDCardwith() {
        return loanerIDCardwith;
    }

    public int getRecvWay() {
        return recvWay;
    }

    public String getMemo() {
        return memo;
    }

    public String getTodo() {
        return todo;
    }

    public String getFieldThree() {
        return fieldThree;
    }

    public String getFieldOne() {
        return fieldOne;
    }

    public String getFieldTwo() {
        return fieldTwo;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getBorrowerEmail() {
        return borrowerEmail;
    }

    public double getAmountPerMonth() {
        return amountPerMonth;
    }

    /**
     * Null unless setFileList, convertFileMapToJson or the parsed JSON supplied a list.
     */
    public java.util.List<FileEntity> getImageFiles() {
        return imageFiles;
    }

    /**
     * IouDataLoader.queryByJusticeId matches on this value with equals after parsing each stored
     * row.
     */
    public String getJusticeId() {
        return justiceId;
    }

    public String getJusticeOrgn() {
        return justiceOrgn;
    }

    public String getJusticeTime() {
        return justiceTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getJusticeShowId() {
        return justiceShowId;
    }

    public String getSceneEvId() {
        return sceneEvId;
    }

    /**
     * 案例数据的附件以fileMap给出，转成附件列表
     */
    public void convertFileMapToJson() {
        // With no fileMap, the current imageFiles stays as it is; otherwise it is replaced, not
        // merged.
        if (fileMap == null) {
            return;
        }
        // A fresh list on every call, so calling this twice does not duplicate entries.
        imageFiles = new java.util.ArrayList<>();
        // Each map entry becomes one FileEntity, with the key as id and the value as value: {f1:
        // v1, f2: v2} gives two entities in the map's iteration order.
        for (java.util.Map.Entry<String, String> entry : fileMap.entrySet()) {
            FileEntity file = new FileEntity();
            file.id = entry.getKey();
            file.value = entry.getValue();
            imageFiles.add(file);
        }
    }

    public String getReturnWayDesc() {
        return returnWayDesc;
    }

    public String getBorrowerMobile() {
        return borrowerMobile;
    }

    public String getBorrowerAccount() {
        return borrowerAccount;
    }

    public String getRecvWayName() {
        return recvWayName;
    }

    public String getOthersMobile() {
        return othersMobile;
    }

    public String getLoanerEmail() {
        return loanerEmail;
    }

    public String getLoanerAccount() {
        return loanerAccount;
    }

    public String getRemitWayName() {
        return remitWayName;
    }

    public void setNeedAlert(int needAlert) {
        this.needAlert = needAlert;
    }

    public String getIllustrationId() {
        return illustrationId;
    }

    public String getIllustrationUrl() {
        return illustrationUrl;
    }

    public void setLoanerEmail(String loanerEmail) {
        this.loanerEmail = loanerEmail;
    }

    public void setLoanerAccount(String loanerAccount) {
        this.loanerAccount = loanerAccount;
    }

    public void setBorrowerMobile(String borrowerMobile) {
        this.borrowerMobile = borrowerMobile;
    }

    public String getOweTypeCode() {
        return oweTypeCode;
    }

    public void setOweTypeCode(String oweTypeCode) {
        this.oweTypeCode = oweTypeCode;
    }

    public String getCertTypeCode() {
        return certTypeCode;
    }

    public void setCertTypeCode(String certTypeCode) {
        this.certTypeCode = certTypeCode;
    }

    public String getCertTypeDesc() {
        return certTypeDesc;
    }

    public void setCertTypeDesc(String certTypeDesc) {
        this.certTypeDesc = certTypeDesc;
    }

    public String getDisputeManageCode() {
        return disputeManageCode;
    }

    public void setDisputeManageCode(String disputeManageCode) {
        this.disputeManageCode = disputeManageCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBorrowerEmail(String borrowerEmail) {
        this.borrowerEmail = borrowerEmail;
    }

    public void setFieldTwo(String fieldTwo) {
        this.fieldTwo = fieldTwo;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setRecvWay(int recvWay) {
        this.recvWay = recvWay;
    }

    public void setScheduleReturnDate(String scheduleReturnDate) {
        this.scheduleReturnDate = scheduleReturnDate;
    }

    public void setBorrowerAccount(String borrowerAccount) {
        this.borrowerAccount = borrowerAccount;
    }

    public void setLoanerIDCardwith(String loanerIDCardwith) {
        this.loanerIDCardwith = loanerIDCardwith;
    }

    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public void setTransDeadLine(String transDeadLine) {
        this.transDeadLine = transDeadLine;
    }

    public void setOthersMobile(String othersMobile) {
        this.othersMobile = othersMobile;
    }

    public void setOpDate(String opDate) {
        this.opDate = opDate;
    }

    public void setThingsType(int thingsType) {
        this.thingsType = thingsType;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setFieldThree(String fieldThree) {
        this.fieldThree = fieldThree;
    }

    public void setFieldOne(String fieldOne) {
        this.fieldOne = fieldOne;
    }

    /**
     * 附件以json数组保存：[{"id":文件id,"value":地址}]
     */
    public void setFileList(String fileList) {
        // The anonymous TypeToken subclass keeps the List<FileEntity> element type, which Gson
        // needs to build FileEntity objects rather than plain maps. For example,
        // [{"id":"f1","value":"v1"}] gives one entity with id f1 and value v1. A null string sets
        // imageFiles to null, and malformed JSON throws before the assignment, leaving the old
        // list in place.
        this.imageFiles = new com.google.gson.Gson().fromJson(fileList,
                new com.google.gson.reflect.TypeToken<java.util.List<FileEntity>>() {}.getType());
    }

    /**
     * 附件：id为服务端文件id，value为地址（本地文件以file://开头）
     */
    public static class FileEntity {
        /**
         * Public fields whose names match the JSON keys id and value, so Gson sets them directly
         * when reading both imageFiles and setFileList input.
         */
        public String id;
        public String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
