/*
 * Lombok request naming an item and a share type code.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class IouShareReq {

    private String id;
    private int shareType;
}
