/*
 * Caches a last-located place and a short list of recently chosen cities as Gson JSON strings in
 * one named preference store. A saved location is stored with a timestamp, and reads treat it as
 * expired once it is more than five minutes old. The recent-city list is read, changed and
 * rewritten whole on each add. clearCache empties the whole store.
 */
package com.hm.iou;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.bean.LocationSelectInfo;
import com.hm.iou.cityselect.city.model.CityInfo;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectCache {

    private static final String SP_CITY_SELECT = "city_select_sp";
    private static final String KEY_LOCATION_SELECT_INFO = "location_select_info";
    private static final String KEY_LOCATION_SAVE_TIME = "location_save_time";
    private static final String KEY_RECENT_CITY_LIST = "recent_select_city";

    /**
     * 保存定位信息至缓存中
     */
    public static void saveLocationInfo(Context context, LocationSelectInfo info) {
        String json = new Gson().toJson(info);
        PreferenceUtils.putValue(context, SP_CITY_SELECT, KEY_LOCATION_SELECT_INFO, json);
        // The timestamp is written on each save, so getLocationInfo measures the five-minute age
        // from this call.
        updateLocationSaveTime(context); //更新保存时间
    }

    /**
     * 获取定位信息的保存时间
     */
    private static long getLocationSaveTime(Context context) {
        long timestamp = PreferenceUtils.getLong(context, SP_CITY_SELECT, KEY_LOCATION_SAVE_TIME);
        return timestamp;
    }

    /**
     * 获取缓存的定位信息，保存超过5分钟则返回null
     */
    public static LocationSelectInfo getLocationInfo(Context context) {
        long time = getLocationSaveTime(context);
        long dx = System.currentTimeMillis() - time;
        // The limit is 1000*60*5 = 300000 ms: a location saved 299 seconds ago is returned, one
        // saved 301 seconds ago is not.
        if (dx > 1000 * 60 * 5) {
            return null;
        }
        LocationSelectInfo info = null;
        // If parsing throws, or fromJson yields null so the log call throws, the exception is
        // swallowed and null is returned.
        try {
            String json = PreferenceUtils.getString(context, SP_CITY_SELECT, KEY_LOCATION_SELECT_INFO);
            info = new Gson().fromJson(json, LocationSelectInfo.class);
            LogHelper.logInfo("locationSelectInfo=" + info.toString());
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * 最近选中的城市列表
     */
    public static List<CityInfo> getRecentCities(Context context) {
        String json = PreferenceUtils.getString(context, SP_CITY_SELECT, KEY_RECENT_CITY_LIST);
        List<CityInfo> list;
        try {
            // Gson returns null for a null or empty string, so callers can get null here; only a
            // parse exception falls back to an empty list.
            list = new Gson().fromJson(json, new TypeToken<List<CityInfo>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    private static void updateLocationSaveTime(Context context) {
        PreferenceUtils.putValue(context, SP_CITY_SELECT, KEY_LOCATION_SAVE_TIME, System.currentTimeMillis());
    }

    /**
     * 更新最新选中的城市列表，最多保留四个
     */
    public static void addRecentCity(Context context, CityInfo city) {
        List<CityInfo> list = getRecentCities(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Matching uses CityInfo.equals; a city already present keeps its position and is not
        // moved to the front.
        int index = list.indexOf(city);
        if (index == -1) {//城市列表中不存在该城市
            list.add(0, city);
        }
        // At most one city is added per call, so dropping the last entry once trims a list of five
        // back to four.
        if (list.size() > 4) {
            list.remove(list.size() - 1);
        }
        String json = new Gson().toJson(list);
        PreferenceUtils.putValue(context, SP_CITY_SELECT, KEY_RECENT_CITY_LIST, json);
    }

    public static void clearCache(Context context) {
        PreferenceUtils.clear(context, SP_CITY_SELECT);
    }
}
