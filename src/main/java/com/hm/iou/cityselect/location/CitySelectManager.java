package com.hm.iou.cityselect.location;

import android.content.Context;

import com.hm.iou.CitySelectCache;

/**
 * 城市选择管理：持有应用级 Context，负责清除城市缓存
 */
public class CitySelectManager {

    private static CitySelectManager instance;

    private Context mContext;

    private CitySelectManager(Context context) {
        mContext = context;
    }

    public static CitySelectManager getInstance(Context context) {
        if (instance == null) {
            instance = new CitySelectManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清除城市缓存（定位信息、保存时间、最近选中的城市）
     */
    public void clear() {
        CitySelectCache.clearCache(mContext);
    }
}
