/*
 * Keeps the splash advertisement list in CacheHelper under one key and picks the ad to show.
 * saveAdvertisements replaces the stored list, or only removes it when the new list is null or
 * empty, and asks ImageLoader to fetch each ad image up front. getAvailableAdvertisement reads the
 * stored list back and checks each entry's start and end time against the current clock. All cache
 * access goes through the application context.
 */
package com.hm.iou.loginmodule.business.splash;

import android.content.Context;

import com.hm.iou.loginmodule.bean.AdvertisementRespBean;
import com.hm.iou.tools.CacheHelper;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementCache {

    /**
     * Clearing first means an empty server list removes previously stored ads; the list is stored
     * by casting it to ArrayList, so the caller must pass an ArrayList.
     */
    public static void saveAdvertisements(Context context, List<AdvertisementRespBean> list) {
        if (list == null || list.isEmpty()) {
            clearCachedAdvertisements(context);
        } else {
            clearCachedAdvertisements(context);
            for (AdvertisementRespBean advert : list) {
                // Each image is fetched when the list is saved, ahead of the splash screen
                // displaying it.
                ImageLoader.getInstance(context).fetch(advert.getAdimageUrl());
            }
            CacheHelper.getInstance(context.getApplicationContext()).put("loginmodule_key_list", (ArrayList)list);
        }
    }

    /**
     * Returns the first cached advertisement whose display period contains the current time.
     */
    public static AdvertisementRespBean getAvailableAdvertisement(Context context) {
        List<AdvertisementRespBean> list = getCachedAdvertisements(context);
        if (list != null && !list.isEmpty()) {
            TimeUtil timeUtil = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApi);
            for (AdvertisementRespBean advert : list) {
                // Both bounds start at 0, so a ParseException leaves endTs at 0 and the ad is
                // skipped; e.g. a valid start with an unparseable end gives startTs <= now but 0
                // >= now fails. Bounds are inclusive, and the current time is read again for each
                // entry.
                long startTs = 0;
                long endTs = 0;
                try {
                    startTs = timeUtil.getTimeInMillis(advert.getStartTime());
                    endTs = timeUtil.getTimeInMillis(advert.getEndTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long currTs = timeUtil.getCurrentTimeInMillis();
                if (startTs <= currTs && endTs >= currTs) {
                    return advert;
                }
            }
            // null covers both no matching entry and a missing or empty cached list.
            return null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<AdvertisementRespBean> getCachedAdvertisements(Context context) {
        // Unchecked cast of whatever is stored under the key; getAvailableAdvertisement handles a
        // null result.
        return (ArrayList)CacheHelper.getInstance(context.getApplicationContext()).getAsObject("loginmodule_key_list");
    }

    private static void clearCachedAdvertisements(Context context) {
        CacheHelper.getInstance(context.getApplicationContext()).remove("loginmodule_key_list");
    }
}
