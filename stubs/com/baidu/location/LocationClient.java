// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): the Baidu location service is
// not rebuilt. start() answers once, on the main thread, with the place a run or test gave it through seed;
// with none given it answers TypeCriteriaException (no location), as the SDK does when it cannot locate.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private static BDLocation given;

    private BDAbstractLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The place the next start() reports; a null city means no location. */
    public static void seed(String city, double latitude, double longitude) {
        given = null;
        if (city != null) {
            given = new BDLocation();
            given.locType = BDLocation.TypeNetWorkLocation;
            given.city = city;
            given.latitude = latitude;
            given.longitude = longitude;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        // Keeps only the latest listener, whereas the SDK's LocationClient keeps every listener
        // registered with it and tells each of them.
        this.listener = listener;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onReceiveLocation(given != null ? given : new BDLocation());
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
