/*
 * Process-wide holder of the application context that runs one-shot location lookups and clears
 * the city cache. startLocation returns at once; its result arrives later as a LocationEvent
 * posted on the default EventBus.
 */
package com.hm.iou.cityselect.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.hm.iou.CitySelectCache;

import org.greenrobot.eventbus.EventBus;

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
            // The first caller's application context is kept, so the static instance does not hold
            // an activity.
            instance = new CitySelectManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 开始定位（百度定位），定位一次后停止，结果以LocationEvent发出
     */
    public void startLocation() {
        // A new client per call, which stops itself in its own callback once the first result
        // arrives.
        final LocationClient client = new LocationClient(mContext);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                int type = location.getLocType();
                // Only GPS and network fixes count as success; any other result type posts an
                // event with every field null.
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    EventBus.getDefault().post(new LocationEvent(location.getCity(), location.getLatitude(), location.getLongitude()));
                } else {
                    EventBus.getDefault().post(new LocationEvent(null, null, null));
                }
            }
        });
        client.start();
    }

    /**
     * 清除城市缓存（定位信息、保存时间、最近选中的城市）
     */
    public void clear() {
        CitySelectCache.clearCache(mContext);
    }
}
