/*
 * Carries the game state returned for one next-day result: the end flag, total assets, credit
 * score and footprints, plus the player, top-area, shop, knapsack, loan, house, calendar, stock
 * and round-message sections. Each field has a plain hand-written getter and setter. Lombok's
 * @ToString and @EqualsAndHashCode generate toString, equals and hashCode from all of these
 * fields. No method checks or copies its argument.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.BankDetailInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.model.MyBaseInfo;
import com.hm.iou.game.model.MyDateInfo;
import com.hm.iou.game.model.MyHouseInfo;
import com.hm.iou.game.model.RoundMsg;
import com.hm.iou.game.model.ShopInfo;
import com.hm.iou.game.model.StockInfo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 距离上而次操作后 天数+1 的情况
 */
@ToString

@EqualsAndHashCode
public class NextDayResBean {

    /**
     * Until a setter runs, the primitive fields hold false or 0 and the object fields hold null,
     * so readers must allow for absent sections.
     */
    private boolean end; //是否游戏结束
    private long assets; // 账户总资产
    private int credit; // 信用分
    private List<String> footprints; // 游戏足迹
    private MyBaseInfo base; //游戏人物基本信息
    private HomeTopDataInfo data; //顶部应用区域数据
    private ShopInfo shop; //商店信息
    private KnapsackInfo knapsack; //背包信息
    private List<BankDetailInfo> loan; //我的借款
    private List<MyHouseInfo> house; //我的房子
    private List<MyDateInfo> date; //游戏日历信息
    private List<StockInfo> stock; //我的股票列表
    private RoundMsg roundMsg; //回合相关消息


    /**
     * Named isEnd rather than getEnd, following the JavaBeans convention for booleans, so
     * bean-based tools see this as the property end.
     */
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public long getAssets() {
        return assets;
    }

    public void setAssets(long assets) {
        this.assets = assets;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public List<String> getFootprints() {
        return footprints;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this bean
     * and in its equals and hashCode results.
     */
    public void setFootprints(List<String> footprints) {
        this.footprints = footprints;
    }

    public MyBaseInfo getBase() {
        return base;
    }

    public void setBase(MyBaseInfo base) {
        this.base = base;
    }

    public HomeTopDataInfo getData() {
        return data;
    }

    public void setData(HomeTopDataInfo data) {
        this.data = data;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }

    public KnapsackInfo getKnapsack() {
        return knapsack;
    }

    public void setKnapsack(KnapsackInfo knapsack) {
        this.knapsack = knapsack;
    }

    public List<BankDetailInfo> getLoan() {
        return loan;
    }

    public void setLoan(List<BankDetailInfo> loan) {
        this.loan = loan;
    }

    public List<MyHouseInfo> getHouse() {
        return house;
    }

    public void setHouse(List<MyHouseInfo> house) {
        this.house = house;
    }

    public List<MyDateInfo> getDate() {
        return date;
    }

    public void setDate(List<MyDateInfo> date) {
        this.date = date;
    }

    public List<StockInfo> getStock() {
        return stock;
    }

    public void setStock(List<StockInfo> stock) {
        this.stock = stock;
    }

    public RoundMsg getRoundMsg() {
        return roundMsg;
    }

    public void setRoundMsg(RoundMsg roundMsg) {
        this.roundMsg = roundMsg;
    }
}
