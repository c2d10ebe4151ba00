/*
 * Groups two ranking lists, asserts and credit, each paired with a single Self entry.
 */
package com.hm.iou.game.bean;

import java.util.List;

import lombok.Data;

@Data
public class RankListInfoData {

    private RankItemBean assertsSelf;
    private RankItemBean creditSelf;
    private List<RankItemBean> asserts;
    private List<RankItemBean> credit;


}
