/*
 * Holds a bank borrow detail's code, name, amount and quota, with accessors from @Data.
 */
package com.hm.iou.game.bean;

import lombok.Data;

@Data
public class GetBankHaveBorrowDetailRespBean {

    private int amount;
    private String code;
    private String name;
    private int quota;


}
