/*
 * A Lombok @Data rank entry that implements RankItem by returning order, name, avatar and score
 * through the four interface methods.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.business.ranklist.view.RankItem;

import lombok.Data;

@Data
public class RankItemBean implements RankItem {
    private String name;
    private long order;
    private String avatar;
    private long score;


    @Override
    public long getIRank() {
        return order;
    }

    @Override
    public String getIName() {
        return name;
    }

    @Override
    public String getIHeaderUrl() {
        return avatar;
    }

    @Override
    public long getINumber() {
        return score;
    }
}
