/*
 * Screen that locates the user, lists nearby places and returns the chosen one as "city place"
 * text. The presenter starts only after both location permissions are held, then drives the screen
 * through showCity, showList and the loading and refresh callbacks. A header row lets the user
 * choose no location. A place passed in as origin_location_info is split to preselect its matching
 * row, and replacing or clearing it needs a confirmed dialog; results go back through setResult
 * with a location_info extra.
 */
package com.hm.iou.locationselect.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.PermissionUtils;
import com.hm.iou.location.LocationSelectPresenterImpl;
import com.hm.iou.location.LocationSelectView;
import com.hm.iou.locationselect.R;
import com.hm.iou.locationselect.R2;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LocationSelectActivity extends BaseActivity<LocationSelectPresenterImpl> implements LocationSelectView {

    @BindView(R2.id.iv_title_refresh)
    PullDownRefreshImageView mIvRefresh;
    @BindView(R2.id.rv_location_select)
    RecyclerView mRecyclerView;
    @BindView(R2.id.srl_location_select)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading_init_location_select)
    HMLoadingView mLoadingInit;

    /**
     * Holds the place rows under one header row; item clicks and setSelectedPosition both use data
     * indexes into it.
     */
    LocationAdapter adapter;

    /**
     * Views of the header row: clearLayout chooses no location, checkIcon marks that choice, and
     * locationText holds the city set by showCity, which confirmLocation puts in front of the
     * returned text.
     */
    private LinearLayout clearLayout;
    private ImageView checkIcon;
    private TextView locationText;

    /**
     * 当前选中的地址，如：高新区软件园(科苑南路)
     */
    private String selectedLocation;

    /**
     * 传进来的地址，格式如：北京市 高新区软件园(科苑南路)
     */
    private String originLocationInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.m_location_activity_loction_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        originLocationInfo = getIntent().getStringExtra("origin_location_info");
        // After recreation, the value saved in onSaveInstanceState replaces the intent extra.
        if (savedInstanceState != null) {
            originLocationInfo = savedInstanceState.getString("origin_location_info");
        }
        adapter = new LocationAdapter();
        View clearHeaderView = LayoutInflater.from(mContext).inflate(R.layout.m_location_item_header_location_select, null, false);
        clearLayout = clearHeaderView.findViewById(R.id.ll_clear_location);
        locationText = clearHeaderView.findViewById(R.id.tv_location);
        checkIcon = clearHeaderView.findViewById(R.id.iv_check_icon);
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIcon.setVisibility(View.VISIBLE);
                // With no original location, choosing none returns at once; otherwise only the
                // dialog's positive button ends the screen, and the negative one leaves it open.
                if (TextUtils.isEmpty(originLocationInfo)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                }
                String msg = String.format("原位置“%S”是否要变更成\"不显示\"", selectedLocation);
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setMessage(msg);
                builder.setPositiveButtonText("确认");
                builder.setNegativeButton("取消");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onNegClick() {

                    }

                    @Override
                    public void onPosClick() {
                        // Returns RESULT_OK without a location_info extra, unlike picking a list
                        // row.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                builder.create().show();
            }
        });

        // With no original location the header row starts checked. Otherwise the second
        // space-separated part becomes the name to preselect: "北京市 高新区软件园(科苑南路)" gives
        // 高新区软件园(科苑南路). "A B C" gives B, and text without a space leaves selectedLocation null.
        if (TextUtils.isEmpty(originLocationInfo)) {
            checkIcon.setVisibility(View.VISIBLE);

        } else {
            String[] arr = originLocationInfo.split(" ");
            if (arr != null && arr.length > 1) {
                selectedLocation = arr[1];
            }
        }

        // The header takes layout position 0, so LocationAdapter subtracts the header count to
        // compare data indexes.
        adapter.addHeaderView(clearHeaderView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Position is used as an index into getData(), and the row's name becomes the
                // description handed to confirmLocation.
                List<LocationItem> list = adapter.getData();
                confirmLocation(list.get(position).getName());
            }

        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.selectCity();
            }
        });

        // Both fine and coarse location must be held. If either is missing, an explanation dialog
        // comes first, and declining it closes the screen. mPresenter.init() runs only once access
        // is granted.
        boolean hasAccessFineLocation = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasAccessCoarseLocation = PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasAccessFineLocation || !hasAccessCoarseLocation) {
            PermissionUtils.showPermissionDialog(this, new PermissionUtils.PermissionDialogListener() {
                @Override
                public void onPositiveBtnClick() {
                    RxPermissions rxPermissions = new RxPermissions(mContext);
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // RxPermissions emits true here only when both requested
                                    // permissions were allowed.
                                    if (granted) {
                                        mPresenter.init();
                                    } else {
                                        // After a denial, a second dialog is shown, and either
                                        // button closes the screen.
                                        PermissionUtils.showPermissionDialog(mContext, new PermissionUtils.PermissionDialogListener() {
                                            @Override
                                            public void onPositiveBtnClick() {
                                                finish();
                                            }

                                            @Override
                                            public void onNegativeBtnClick() {
                                                finish();
                                            }
                                        });
                                    }
                                }
                            });
                }

                @Override
                public void onNegativeBtnClick() {
                    finish();
                }
            });
        } else {
            mPresenter.init();
        }
    }

    /**
     * Builds the text as city, a space, then the place name, the same shape as
     * origin_location_info, so an unchanged pick is found by equals. Example: city 北京市 and place
     * 高新区软件园(科苑南路) give "北京市 高新区软件园(科苑南路)".
     */
    private void confirmLocation(String description) {
        String location = locationText.getText().toString() + " " + description;
        // With nothing to replace, the text is returned at once without asking.
        if (TextUtils.isEmpty(originLocationInfo)) {
            Intent intent = getIntent();
            intent.putExtra("location_info", location);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // Picking the same place closes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (location.equals(originLocationInfo)) {
            finish();
            return;
        }
        // A different original needs confirmation; the message names the old place and the new
        // one.
        String msg = String.format("原位置“%S”是否要变更成“%S”。", selectedLocation, description);
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButtonText("确认");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {

            }

            @Override
            public void onPosClick() {
                // Reuses the launching intent as the result, adding location_info to its extras.
                Intent intent = getIntent();
                intent.putExtra("location_info", location);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void enableRefresh() {
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void showLocateError() {
        mLoadingInit.showDataFail("定位失败", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the presenter's init again, the same entry used after permissions are
                // granted.
                mPresenter.init();
            }
        });
    }

    @Override
    public void showLocateErrorToast() {
        // Used for a failed refresh, where the current list stays on screen.
        toastMessage("刷新失败，请稍后再试");
    }

    @Override
    public void showCity(String cityName) {
        locationText.setText(cityName);
    }

    @Override
    public void showList(List<LocationItem> dataList) {
        // Rows are replaced first, then the first row whose name equals selectedLocation is
        // checked. With no match, or a null selectedLocation, index stays -1 and nothing is
        // checked. Example: names [A, B, B] with B selected give index 1. A null list skips the
        // selection update.
        adapter.setNewData(dataList);
        if (null != dataList) {
            int index = -1;
            for (int i = 0, len = dataList.size(); i < len; i++) {
                LocationItem item = dataList.get(i);
                if (item.getName().equals(selectedLocation)) {
                    index = i;
                    break;
                }
            }
            adapter.setSelectedPosition(index);
        }

    }

    @Override
    public void startLocating() {
        // Made visible again because hideLoading sets it to GONE.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    protected LocationSelectPresenterImpl initPresenter() {
        // Passes this activity twice; as a LocationSelectView it receives the presenter's show and
        // hide callbacks defined here.
        return new LocationSelectPresenterImpl(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the original location is saved; selectedLocation is recomputed from it, and the
        // city and list come back only through a new presenter init.
        outState.putString("origin_location_info", originLocationInfo);
    }
}
