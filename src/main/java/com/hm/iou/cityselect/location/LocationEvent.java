/*
 * Carries one location result to EventBus subscribers; getCity and getCityName return the same
 * field, and the boxed coordinates allow null on failure.
 */
package com.hm.iou.cityselect.location;

/**
 * 定位结果事件：定位失败时城市和经纬度均为null
 */
public class LocationEvent {

    private String city;
    private Double latitude;
    private Double longitude;

    public LocationEvent(String city, Double latitude, Double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return city;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
