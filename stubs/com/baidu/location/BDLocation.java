// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    /**
     * Fields start as a failed fix: type 62, coordinates Double.MIN_VALUE, city null. Unlike the
     * SDK class, which has public setters, this stub has none, so only code in this package can
     * change them.
     */
    int locType = TypeCriteriaException;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
