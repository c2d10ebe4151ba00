/*
 * Carries a knapsack snapshot and a list of nested entries, each holding a string code and the
 * ints favor and partner.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.KnapsackInfo;

import java.util.List;

import lombok.Data;

@Data
public class DateWithSomeoneRespBean {

    private KnapsackInfo cycleKnapsackResponse;
    private List<CycleDateResponseListBean> cycleDateResponseList;


    public static class CycleDateResponseListBean {
        private String code;
        private int favor;
        private int partner;
    }
}
