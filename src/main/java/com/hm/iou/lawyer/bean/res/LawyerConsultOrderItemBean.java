/*
 * Read-only row for a lawyer-side consult order. The fields are private and have getters but no
 * setters or constructor, so outside this class they can be filled only by reflection, as JSON
 * deserializers do. The boxed Integer fields may be null, and LawyerOrderItem extends this class
 * to add relationId.
 */
package com.hm.iou.lawyer.bean.res;

/**
 * 律师端咨询订单
 */
public class LawyerConsultOrderItemBean {

    private String billId;
    private Integer billType;
    private String avatarUrl;
    private String name;
    private Integer status;
    private String caseDescription;
    private String price;
    private String createTime;

    public String getBillId() {
        return billId;
    }

    public Integer getBillType() {
        return billType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCaseDescription() {
        return caseDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }
}
