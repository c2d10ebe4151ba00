/*
 * Lombok holder for Gson-read prepay, signature and order-id fields.
 */
package com.hm.arbitrament.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PayArbApplyBookOrderResBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key package is a Java keyword, hence the rename.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String orderId;

}
