/*
 * Data holder with a single cash value, with accessors from @Data.
 */
package com.hm.iou.game.bean;

import lombok.Data;

@Data
public class CreateReceiptRespBean {

    private long cash;


}
