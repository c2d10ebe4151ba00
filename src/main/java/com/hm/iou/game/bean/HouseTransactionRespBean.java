/*
 * Holds assets and cash as longs alongside a list of house entries, with accessors generated by
 * @Data.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.MyHouseInfo;

import java.util.List;

import lombok.Data;

@Data
public class HouseTransactionRespBean {

    private long assets;
    private long cash;
    private List<MyHouseInfo> cycleHouseResponseList;


}
