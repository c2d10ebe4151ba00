/*
 * Carries third-party bank binding state as an int flag; Lombok @Data generates the accessors.
 */
package com.hm.iou.sharedata.model;

import lombok.Data;

/**
 * 用户在第三方平台的绑定信息
 */
@Data
public class UserThirdPlatformInfo {

    private BankInfoRespBean bankInfoResp;

    @Data
    public static class BankInfoRespBean {
        //1为已绑定
        private int isBinded;
    }
}
