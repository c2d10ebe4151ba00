/*
 * Joins the house catalogue with the houses the player owns and with the player's cash and credit,
 * producing one list item per catalogue house. Owned houses are matched to catalogue entries by
 * code through a map. Each item reads its fields from the objects it wraps each time a getter
 * runs, so it reflects them as they are at that moment. The items feed the house list and the
 * presenter's buy and sell checks.
 */
package com.hm.iou.game.invest.presenter;

import android.content.Context;

import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.business.invest.view.list.HoldingInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.HouseListItemInfo;
import com.hm.iou.game.model.MyHouseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋列表工厂
 */
public class HouseListFactory {

    /**
     * 组装房屋列表，并关联我拥有的房屋信息
     */
    public static List<HoldingInfo> buildHouseItems(Context context, List<HouseListItemInfo> houseList, HomeTopDataInfo gotData, List<MyHouseInfo> myHouseList) {
        // When there is no catalogue, an empty list comes back, never null, even if the player
        // owns houses.
        List<HoldingInfo> list = new ArrayList<>();
        if (houseList == null || houseList.isEmpty()) {
            return list;
        }

        // If two owned entries share a code, the later one takes the map slot.
        Map<String, MyHouseInfo> myHouseMap = new HashMap<>();
        if (myHouseList != null) {
            for (MyHouseInfo myHouseInfo : myHouseList) {
                myHouseMap.put(myHouseInfo.getCode(), myHouseInfo);
            }
        }

        for (HouseListItemInfo houseListItemInfo : houseList) {
            // Catalogue houses the player does not own get a null ownedHouse, which the getters
            // below turn into zero counts and a zero cost.
            list.add(new HouseItem(context, houseListItemInfo, gotData, myHouseMap.get(houseListItemInfo.getCode())));
        }
        return list;
    }

    private static class HouseItem implements HoldingInfo {

        Context context;
        HouseListItemInfo houseInfo;
        HomeTopDataInfo gotData;
        MyHouseInfo ownedHouse;

        public HouseItem(Context context, HouseListItemInfo houseInfo, HomeTopDataInfo gotData, MyHouseInfo ownedHouse) {
            this.context = context;
            this.houseInfo = houseInfo;
            this.gotData = gotData;
            this.ownedHouse = ownedHouse;
        }

        @Override
        public String getImagePath() {
            return GameImageManager.getInstance(context).getImagePath(GameImageManager.ImageType.BUILDING, this.houseInfo.getCode());
        }

        @Override
        public String getTitle() {
            return this.houseInfo.getMemo();
        }

        @Override
        public int getAmount() {
            return this.houseInfo.getUnitPrice();
        }

        @Override
        public String getDescription() {
            return this.houseInfo.getCode();
        }

        @Override
        public int getCode() {
            // Returns the total cost of all owned units of this house; the presenter divides it by
            // getSetCount to get a per-unit cost.
            return ownedHouse != null ? ownedHouse.getCost() : 0;
        }

        @Override
        public boolean isChecked() {
            // The house is buyable only when top data exists, credit meets the house's condition,
            // and cash covers one unit; for example, 3000 cash fails a price of 3600.
            return gotData != null && gotData.getCredit() >= houseInfo.getCreditCondition()
                    && houseInfo.getUnitPrice() <= gotData.getCash();
        }

        @Override
        public int getCreditScore() {
            return this.houseInfo.getCreditCondition();
        }

        @Override
        public String getName() {
            return this.houseInfo.getName();
        }

        @Override
        public boolean isRenewable() {
            return ownedHouse != null && ownedHouse.getCount() > 0;
        }

        @Override
        public long getSetCount() {
            return ownedHouse != null ? ownedHouse.getCount() : 0;
        }
    }
}
