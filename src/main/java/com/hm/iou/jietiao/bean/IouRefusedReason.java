/*
 * Details of a refused IOU: reason, operator and date, all public fields.
 */
package com.hm.iou.jietiao.bean;

public class IouRefusedReason {

    public String reason;
    public String operName;
    public String operId;
    public String operDate;
}
