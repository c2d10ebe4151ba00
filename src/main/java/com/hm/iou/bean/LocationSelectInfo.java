/*
 * Holds a city name with its list of nearby places so both can be saved and restored together.
 */
package com.hm.iou.bean;

import com.hm.iou.locationselect.view.LocationItem;
import com.hm.iou.locationselect.view.LocationItemBean;

import java.util.List;

/**
 * 缓存的定位信息：城市及附近的地点（Gson 存取，地点按 LocationItemBean 还原）
 */
public class LocationSelectInfo {

    private String city;
    private List<LocationItemBean> POIList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<LocationItemBean> getPOIList() {
        return POIList;
    }

    @SuppressWarnings("unchecked")
    public void setPOIList(List<? extends LocationItem> POIList) {
        // The caller's list is stored by reference and cast rather than copied, so later changes
        // to it show through getPOIList.
        this.POIList = (List<LocationItemBean>) POIList;
    }
}
