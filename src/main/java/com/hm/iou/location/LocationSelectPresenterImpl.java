/*
 * Fills the location-select screen with a city and nearby points of interest. init shows a cached
 * city and POI list if one exists, or else starts a location request. The location result comes
 * back as a LocationEvent on the main thread and is sent to a lazily created GeoCoder. The
 * GeoCoder callback turns the POIs into list items, updates the view and caches the result.
 * isUserRequested decides whether the view gets refresh-end handling or first-load loading and
 * error states. isDestroyed stops late events and callbacks once onDestroy has unregistered from
 * EventBus and destroyed the geocoder.
 */
package com.hm.iou.location;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hm.iou.CitySelectCache;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.bean.LocationSelectInfo;
import com.hm.iou.cityselect.location.CitySelectManager;
import com.hm.iou.cityselect.location.LocationEvent;
import com.hm.iou.locationselect.view.LocationItem;
import com.hm.iou.locationselect.view.LocationItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationSelectPresenterImpl extends BasePresenter<LocationSelectView> implements LocationSelectPresenter {

    // true when the location was requested by the user rather than on first load
    private boolean isUserRequested = false;

    /**
     * Created on the first location event and then reused, so its listener is attached only once
     * for the presenter's life.
     */
    private GeoCoder geoCoder;

    /**
     * Set in onDestroy and checked by both the event handler and the geocode callback, so results
     * that arrive late never reach the view or the cache.
     */
    private boolean isDestroyed = false;

    public LocationSelectPresenterImpl(Context context, LocationSelectView view) {
        super(context, view);
        // Must be matched by the unregister in onDestroy, or EventBus keeps a reference to this
        // presenter.
        EventBus.getDefault().register(this);
        // The map SDK is initialized here, before reverseGeocode can create a GeoCoder.
        SDKInitializer.initialize(mContext.getApplicationContext());
    }

    public void init() {
        LocationSelectInfo locationInfo = CitySelectCache.getLocationInfo(mContext);
        // With nothing cached, the view shows its locating state and a location request starts;
        // the answer arrives later through onEventLocation.
        if (locationInfo == null) {
            mView.startLocating();
            isUserRequested = false;
            CitySelectManager.getInstance(mContext.getApplicationContext()).startLocation();
        } else {
            mView.showCity(locationInfo.getCity());
            ArrayList resultList = (ArrayList) locationInfo.getPOIList();
            mView.showList(resultList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationEvent event) {
        if (isDestroyed) {
            return;
        }
        // Only exceptions thrown while building or sending the request are caught here, not
        // failures reported later through the callback. The user-requested path ends the refresh
        // and shows a toast; the first-load path shows the full error state.
        try {
            reverseGeocode(event.getCity(), event.getLatitude(), event.getLongitude());
        } catch (Exception e) {
            if (isUserRequested) {
                mView.finishRefresh();
                mView.showLocateErrorToast();
            } else {
                mView.showLocateError();
            }
        }
    }

    // Looks up nearby POIs for the located position, shows them and caches the result
    private void reverseGeocode(final String city, double latitude, double longitude) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (isDestroyed) {
                        return;
                    }
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    ArrayList<LocationItem> resultList = new ArrayList<>();
                    // A null POI list gives an empty list, which is still shown and cached.
                    if (poiList != null) {
                        for (PoiInfo info : poiList) {
                            LocationItemBean bean = new LocationItemBean();
                            bean.setUid(info.uid);
                            bean.setName(info.name);
                            bean.setAddress(info.address);
                            resultList.add(bean);
                        }
                    }
                    if (mView != null) {
                        mView.showCity(city);
                        mView.showList(resultList);
                        // Matches the UI state the request began from: a user refresh only needs
                        // ending, while a first load hides the spinner and turns refresh on.
                        if (isUserRequested) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                            mView.enableRefresh();
                        }
                    }
                    // Caching happens even when mView is null, so the next init can show this
                    // result without locating again.
                    LocationSelectInfo selectInfo = new LocationSelectInfo();
                    selectInfo.setCity(city);
                    selectInfo.setPOIList(resultList);
                    CitySelectCache.saveLocationInfo(mContext, selectInfo);
                }
            });
        }
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        LatLng latLng = new LatLng(latitude, longitude);
        option.location(latLng);
        geoCoder.reverseGeoCode(option);
    }

    public void selectCity() {
        // Set before the location starts, so the event that follows is handled as a user refresh.
        isUserRequested = true;
        CitySelectManager.getInstance(mContext.getApplicationContext()).startLocation();
    }
}
