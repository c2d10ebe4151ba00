/*
 * Sign log entry: signer name, time, order and status code.
 */
package com.hm.iou.jietiao.bean;

import lombok.Data;

@Data
public class SignLogResult {

    public String name;
    public String signDateTime;
    public int signOder;
    public int status;
}
