/*
 * Plain holder for one row of GoodsAdapter, with two drawable resource ids and a text. The ids are
 * boxed Integers, so unset fields stay null.
 */
package com.hm.iou.game.goods;

public class GoodsItem {

    private Integer firstImageRes;
    private Integer secondImageRes;
    private String text;

    public void setFirstImageRes(Integer firstImageRes) {
        this.firstImageRes = firstImageRes;
    }

    public Integer getFirstImageRes() {
        return firstImageRes;
    }

    public Integer getSecondImageRes() {
        return secondImageRes;
    }

    public String getText() {
        return text;
    }

    public void setSecondImageRes(Integer secondImageRes) {
        this.secondImageRes = secondImageRes;
    }

    public void setText(String text) {
        this.text = text;
    }
}
