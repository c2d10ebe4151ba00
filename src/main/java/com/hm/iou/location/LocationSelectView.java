/*
 * Screen contract the location presenter drives: locating and error states, city name, the POI
 * list, and the loading and pull-to-refresh controls.
 */
package com.hm.iou.location;

import java.util.List;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.locationselect.view.LocationItem;

public interface LocationSelectView extends HMBaseView {

    void startLocating();

    void showLocateError();

    void finishRefresh();

    void showCity(String cityName);

    void showLocateErrorToast();

    void showList(List<LocationItem> PoiInfoList);

    void hideLoading();

    void enableRefresh();
}
