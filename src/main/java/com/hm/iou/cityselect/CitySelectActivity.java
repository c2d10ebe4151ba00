/*
 * Lets the user pick a city from a full letter-indexed list, a hot list, a recent-city history or
 * a keyword search, and returns the chosen code and name to the caller. initEventAndData first
 * builds the lists and adapters in initView, then registers on EventBus and starts location once
 * both location permissions are held, asking for them through a dialog otherwise. Location results
 * arrive as LocationEvent on the main thread and update the adapter's locate entry. Every pick
 * goes through selectCity, which saves the city as recent, sets RESULT_OK with two extras and
 * finishes.
 */
package com.hm.iou.cityselect;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.CitySelectCache;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.PermissionUtils;
import com.hm.iou.cityselect.city.adapter.CityListAdapter;
import com.hm.iou.cityselect.city.adapter.CitySearchAdapter;
import com.hm.iou.cityselect.city.data.CityDataManager;
import com.hm.iou.cityselect.city.model.CityInfo;
import com.hm.iou.cityselect.location.CitySelectManager;
import com.hm.iou.cityselect.location.LocationEvent;
import com.hm.iou.cityselect.citypicker.view.SideLetterBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitySelectActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R2.id.lv_all_city)
    ListView mLvAllCity;
    @BindView(R2.id.rv_search_result)
    ListView mRvSearchResult;
    @BindView(R2.id.tv_overlay)
    TextView mTvOverlay;
    @BindView(R2.id.sideLetterBar)
    SideLetterBar mSideLetterBar;

    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;

    @BindView(R2.id.view_empty)
    ViewGroup mViewEmpty;

    /**
     * Created in initView and used later by both the search watcher and the location event
     * handler.
     */
    CityDataManager mCityDataManager;
    /**
     * Backing list for the main adapter, read once from the data manager after init.
     */
    List<CityInfo> mAllCities;        //全部城市
    /**
     * Replaced on each non-empty keyword and cleared to null when the clear icon is tapped.
     */
    List<CityInfo> mSearchResults;    //搜索结果

    CityListAdapter mCityAdapter;
    CitySearchAdapter mSearchAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_citypicker;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView runs before register so mCityAdapter and mCityDataManager exist by the time
        // onEventLocation can be called.
        initView();

        //注册事件监听
        EventBus.getDefault().register(this);

        // Location starts only when both permissions are already held; if just one is granted, the
        // dialog is still shown.
        boolean fine = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coar = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fine && coar) {
            //开始定位
            CitySelectManager.getInstance(this).startLocation();
        } else {
            PermissionUtils.showPermissionDialog(this, new PermissionUtils.PermissionDialogListener() {
                @Override
                public void onPositiveBtnClick() {
                    // RxPermissions emits true only when every requested permission is granted, so
                    // a partial grant follows the denied branch.
                    new RxPermissions(CitySelectActivity.this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        //开始定位
                                        CitySelectManager.getInstance(CitySelectActivity.this).startLocation();
                                    } else {
                                        PermissionUtils.showPermissionDeniedTip(mContext);
                                        // Both the denied branch and the negative dialog button
                                        // pass 666 with no city to the adapter's locate entry.
                                        mCityAdapter.updateLocateState(666, null);
                                    }
                                }
                            });
                }

                @Override
                public void onNegativeBtnClick() {
                    mCityAdapter.updateLocateState(666, null);
                }
            });
        }

    }

    void initView() {
        mSideLetterBar.setOverlay(mTvOverlay);
        mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // A letter with no matching section gives -1 and scrolls the list to its top
                // instead of to an invalid index.
                int position = mCityAdapter.getLetterPosition(letter);
                if (-1 == position) {
                    position = 0;
                }
                mLvAllCity.setSelection(position);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty keyword hides the clear icon, result list and empty view; any other text
            // shows the result list and searches again on every edit.
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    mIvClear.setVisibility(View.GONE);
                    mViewEmpty.setVisibility(View.GONE);
                    mRvSearchResult.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    mRvSearchResult.setVisibility(View.VISIBLE);
                    mSearchResults = mCityDataManager.searchCity(keyword);
                    // A null or empty result shows the empty view over the list. The adapter is
                    // only given data when at least one city matches.
                    if (mSearchResults == null || mSearchResults.size() == 0) {
                        mViewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mViewEmpty.setVisibility(View.GONE);
                        mSearchAdapter.setData(mSearchResults);
                    }
                }
            }
        });

        //初始城市数据
        mCityDataManager = new CityDataManager(this);
        // init must run before getAllCities or searchCity is called on this manager.
        mCityDataManager.init();
        mAllCities = mCityDataManager.getAllCities();
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityInfo city) {
                selectCity(city);
            }

            // Calls startLocation directly, without checking permissions again.
            @Override
            public void onLocateClick() {
                // Clicking the locate entry sets state 111 and starts location again.
                mCityAdapter.updateLocateState(111, null);
                CitySelectManager.getInstance(CitySelectActivity.this).startLocation();
            }
        });
        // Reads the recent-city history that selectCity writes, so cities picked on earlier visits
        // appear here.
        List<CityInfo> localCityList = CitySelectCache.getRecentCities(mContext);
        mCityAdapter.setHistoryCities(localCityList);
        // Builds a fixed list of twelve hot cities. Each entry takes a code string, a display name
        // and a lowercase spelled-out name, in that order.
        List<CityInfo> hotCities = new ArrayList<>();
        hotCities.add(new CityInfo("1000", "北京市", "beijingshi"));
        hotCities.add(new CityInfo("2900", "上海市", "shanghaishi"));
        hotCities.add(new CityInfo("5810", "广州市", "guangzhoushi"));
        hotCities.add(new CityInfo("5840", "深圳市", "shenzhenshi"));
        hotCities.add(new CityInfo("3310", "杭州市", "hangzhoushi"));
        hotCities.add(new CityInfo("3010", "南京市", "nanjingshi"));

        hotCities.add(new CityInfo("1100", "天津市", "tianjinshi"));
        hotCities.add(new CityInfo("4910", "郑州市", "zhengzhoushi"));
        hotCities.add(new CityInfo("5210", "武汉市", "wuhanshi"));
        hotCities.add(new CityInfo("6530", "重庆市", "zhongqingshi"));
        hotCities.add(new CityInfo("3610", "合肥市", "hefeishi"));
        hotCities.add(new CityInfo("3930", "厦门市", "xiamenshi"));
        mCityAdapter.setHotCities(hotCities);
        mLvAllCity.setAdapter(mCityAdapter);

        // Starts with no data. The first non-empty search fills it through setData.
        mSearchAdapter = new CitySearchAdapter(this, null);
        mRvSearchResult.setAdapter(mSearchAdapter);
        mRvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the city at the tapped row of the latest search results.
                selectCity(mSearchAdapter.getItem(position));
            }
        });

        // Posts a task that enables the search field 200 ms after setup, so it accepts input only
        // after that delay.
        mEtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtSearch.setEnabled(true);
            }
        }, 200);
    }

    /**
     * Setting the text to empty also runs the watcher's empty branch. The explicit hiding and
     * nulling then reset search state in one place.
     */
    @OnClick({R2.id.iv_clear})
    public void onClick(View v) {
        if (R.id.iv_clear == v.getId()) {
            mEtSearch.setText("");
            mIvClear.setVisibility(View.GONE);
            mViewEmpty.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.GONE);
            mSearchResults = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops location events from reaching an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationEvent event) {
        try {
            String cityName = event.getCityName();
            List<CityInfo> list = mCityDataManager.searchCity(cityName);
            if (list != null && list.size() > 0) {
                mCityAdapter.updateLocateState(888, list.get(0));
            } else {
                mCityAdapter.updateLocateState(888, new CityInfo("0", cityName, ""));
            }
        } catch (Exception e) {
            mCityAdapter.updateLocateState(666, null);
        }

    }

    /**
     * Records the city as recent before returning. The caller reads the extras "select_city_code"
     * and "select_city_name" from the RESULT_OK intent.
     */
    void selectCity(CityInfo city) {
        CitySelectCache.addRecentCity(mContext, city);
        Intent intent = new Intent();
        intent.putExtra("select_city_code", city.getCode());
        intent.putExtra("select_city_name", city.getName());
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
