/*
 * Lombok bean holding one document URL string, with generated accessors.
 */
package com.hm.arbitrament.bean;

import lombok.Data;

@Data
public class GetArbApplyDocResBean {
    private String docUrl;
}
