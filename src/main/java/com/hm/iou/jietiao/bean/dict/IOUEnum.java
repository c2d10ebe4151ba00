/*
 * Lists IOU and contract kinds, each with a display name and a numeric code. The codes are not
 * contiguous: 2, 6 and 10 are skipped, and settled IOUs use 100. Nothing in this enum looks up a
 * constant by its code.
 */
package com.hm.iou.jietiao.bean.dict;

import java.io.Serializable;

public enum  IOUEnum implements Serializable {

    MoneyElecBorrower("云朵借条",1),
    FunBorrower("娱乐借条",3),
    FunIllustration("娱乐插画",4),
    AgencyBorrower("平台债务",5),
    PaperBorrower("纸质借条",7),
    PaperRecv("纸质收条",8),
    MoneyElecRecv("云朵收条",9),
    ElevBorrowV2("云朵借条2.0",11),
    FdContract("房贷合同",12),
    FzContract("房租合同",13),
    CreditCard("信用卡债",14),
    MoneyQianTiao("云朵欠条",15),
    HaveFinishReceipt("结清的借条",100);



    /**
     * Not final and package-private, so code in the same package can reassign it.
     */
    String name;
    int value;

    IOUEnum(String name,int value){
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }


}
