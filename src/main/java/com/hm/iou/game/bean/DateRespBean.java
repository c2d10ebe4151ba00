/*
 * Pairs a knapsack snapshot with a list of date entries, with accessors for both generated by
 * @Data.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.model.MyDateInfo;

import java.util.List;

import lombok.Data;

@Data
public class DateRespBean {

    KnapsackInfo cycleKnapsackResponse;
    List<MyDateInfo> cycleDateResponseList;



}
