/*
 * Request bean pairing a code with a scene type.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class NeedSealTypeReqBean {
/**
 * 借款标的和协议标的
 */
    String code;
    /**
     * 场景类型
     */
    int sceneType;
}
