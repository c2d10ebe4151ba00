/*
 * Lombok request that renames one piece of evidence.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class ChangeEvidenceNameReqBean {
    /**
     * 证据id
     */
    private String exEvidenceId;
    /**
     * 证据名称
     */
    private String name;
}
