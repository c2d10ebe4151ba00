// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode): the Baidu search service is
// not rebuilt. A reverse geocode answers, on the main thread, with the places a run or test gave for that
// point through seed; with none given it answers with no places, as the service does when it finds none.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoCoder {

    private static final Map<String, List<PoiInfo>> GIVEN = new HashMap<>();

    private OnGetGeoCoderResultListener listener;

    /** The places a reverse geocode of this point answers with. */
    public static void seed(double latitude, double longitude, List<PoiInfo> pois) {
        // The key is the decimal text of the two coordinates, so a later reverse geocode gets
        // these places only for exactly the same doubles, whereas Baidu's service searches around
        // any point.
        GIVEN.put(latitude + "," + longitude, pois);
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
                            GIVEN.get(option.location.latitude + "," + option.location.longitude)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
