/*
 * Lombok data pair holding a picture's uri and url strings.
 */
package com.hm.iou.create.bean;

import lombok.Data;

@Data
public class FunBorrowPicBean {

    private String uri;
    private String url;

}
