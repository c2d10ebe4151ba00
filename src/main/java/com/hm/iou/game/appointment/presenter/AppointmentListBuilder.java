/*
 * Joins three cached lists into display items. Each date entry is paired with the player's
 * matching date record by code, and with an owned house by the entry's building-market code.
 * buildAppointmentItems first indexes the two optional lists into maps. It then wraps every date
 * entry in the nested AppointmentItem adapter, whose getters read from those three sources. A
 * missing match is stored as null, and the adapter's getters fall back to defaults for it.
 */
package com.hm.iou.game.appointment.presenter;

import android.content.Context;

import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.model.DateListItemInfo;
import com.hm.iou.game.model.MyDateInfo;
import com.hm.iou.game.model.MyHouseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentListBuilder {


    /**
     * Returns an empty list when dateList is null or empty. Otherwise it returns one item per date
     * entry, in the order of dateList. A null myDateList or myHouseList just leaves its map empty.
     */
    public static List<com.hm.iou.game.business.appoinment.view.AppointmentItem> buildAppointmentItems(
        Context context,
        List<DateListItemInfo> dateList,
        List<MyDateInfo> myDateList, List<MyHouseInfo> myHouseList) {
        List<com.hm.iou.game.business.appoinment.view.AppointmentItem> resultList = new ArrayList<>();
        if (dateList == null || dateList.isEmpty()) {
            return resultList;
        }
        // Keys are codes. If two records share a code, the later one wins because put overwrites
        // the earlier entry.
        Map<String, MyDateInfo> myDateMap = new HashMap<>();
        if (myDateList != null) {
            for (MyDateInfo info : myDateList) {
                myDateMap.put(info.getCode(), info);
            }
        }
        Map<String, MyHouseInfo> houseMap = new HashMap<>();
        if (myHouseList != null) {
            for (MyHouseInfo info : myHouseList) {
                houseMap.put(info.getCode(), info);
            }
        }
        DateListItemInfo info;
        AppointmentItem item;
        for (int i = 0, size = dateList.size(); i < size; i++) {
            info = dateList.get(i);
            // The simple name AppointmentItem here is the nested class below, while the interface
            // is always written fully qualified. A date with no matching record or house gets null
            // for that argument.
            item = new AppointmentItem(context, info,
                myDateMap.get(info.getCode()), houseMap.get(info.getBuildingMarketCode()));
            resultList.add(item);
        }

        return resultList;
    }


    static class AppointmentItem implements
        com.hm.iou.game.business.appoinment.view.AppointmentItem {

        Context context;

        DateListItemInfo dateInfo;

        MyDateInfo myDateInfo;

        MyHouseInfo houseInfo;


        public AppointmentItem(Context context, DateListItemInfo dateInfo, MyDateInfo myDateInfo,
            MyHouseInfo houseInfo) {
            // Keeps only the application context, so the item does not retain the context that was
            // passed in.
            this.context = context.getApplicationContext();
            this.dateInfo = dateInfo;
            this.myDateInfo = myDateInfo;
            this.houseInfo = houseInfo;
        }

        @Override
        public String getImagePath() {
            // Items with an owned house use the plain date image. All others pass the extra "c"
            // argument to the image lookup.
            if (isFavorite()) {
                return GameImageManager.getInstance(context)
                    .getImagePath(GameImageManager.ImageType.DATE, dateInfo.getCode());
            }
            return GameImageManager.getInstance(context)
                .getImagePath(GameImageManager.ImageType.DATE, dateInfo.getCode(), "c");
        }

        @Override
        public String getTitle() {
            return dateInfo.getMemo();
        }

        @Override
        public String getSubtitle() {
            return dateInfo.getCode();
        }

        @Override
        public int getLevel() {
            return dateInfo.getDateFavor();
        }

        @Override
        public int getPrice() {
            return dateInfo.getFavor();
        }

        @Override
        public String getDate() {
            return dateInfo.getGoodsName();
        }

        /**
         * With no player record the intimacy is 0; otherwise it is the record's favor.
         */
        @Override
        public int getIntimacy() {
            if (myDateInfo != null) {
                return myDateInfo.getFavor();
            }
            return 0;
        }

        @Override
        public boolean isEditable() {
            // Editable only when the player's record has partner flag 1. With no record it is
            // false.
            if (myDateInfo != null) {
                return myDateInfo.getPartner() == 1;
            }
            return false;
        }

        @Override
        public boolean isChecked() {
            // True only if a matching record exists, its favor is at least the entry's required
            // favor, and its partner flag is 0. For example, favor 30 against a required 20 gives
            // true with partner 0 and false with partner 1.
            return myDateInfo != null && myDateInfo.getFavor() >= dateInfo.getFavor() &&
                myDateInfo.getPartner() == 0;
        }

        @Override
        public String getRequirement() {
            return dateInfo.getBuildingMarketName();
        }

        @Override
        public boolean isFavorite() {
            // An item counts as favorite exactly when a house with the entry's building-market
            // code was found.
            return houseInfo != null;
        }

        @Override
        public int getStatus() {
            return dateInfo.getGoodsAmount();
        }
    }
}
