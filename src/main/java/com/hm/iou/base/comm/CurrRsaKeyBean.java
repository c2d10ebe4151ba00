package com.hm.iou.base.comm;

import lombok.Data;

/**
 * 当前的RSA公钥
 */
@Data
public class CurrRsaKeyBean {

    private String rsaPubKey;
    private String pubVersion;
}
