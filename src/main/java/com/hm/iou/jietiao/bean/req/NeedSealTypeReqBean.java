/*
 * Lombok request with a code and scene type.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class NeedSealTypeReqBean {

    String code;
    int sceneType;
}
