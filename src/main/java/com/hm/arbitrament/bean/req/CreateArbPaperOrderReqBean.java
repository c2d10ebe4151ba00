/*
 * Lombok request bean pairing an application number with a paper id.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class CreateArbPaperOrderReqBean {
    private String arbApplyNo;
    private String arbPaperId;
}
