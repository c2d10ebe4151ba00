/*
 * Details of the bound bank card, with each field, including the binding time, kept as the plain
 * string received.
 */
package com.hm.iou.userinfo.bean;

import lombok.Data;

/**
 * 用户绑定的银行卡信息
 */
@Data
public class UserBankCardInfoResBean {

    private String bankCardNo;      //银行卡号
    private String bankName;        //开户行
    private String bankCardType;    //卡类型
    private String cardMaster;      //持卡人
    private String bindMobile;      //预留手机号
    private String bindTime;        //绑定时间
}
