/*
 * Lombok data holder for whether a seal exists and its limit type.
 */
package com.hm.arbitrament.bean;

import lombok.Data;

@Data
public class NeedSealTypeBean {
    public boolean hasSeal;
    public int sealLimitType;

}
