/*
 * Lombok @Data wraps one boxed index number, which can be null.
 */
package com.hm.iou.jietiao.bean;

import lombok.Data;

@Data
public class PlatformSafeInfoBean {

    private Integer indexNum;
}
