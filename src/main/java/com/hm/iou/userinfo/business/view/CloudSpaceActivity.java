/*
 * Shows cloud storage usage. The result of the presenter's getCloudSpace arrives in
 * showCloudSpace, which writes a used/total label, sizes the progress bar and lists each stored
 * item as one line in TextListAdapter.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.bean.CloudSpaceResBean;
import com.hm.iou.userinfo.business.CloudSpaceContract;
import com.hm.iou.userinfo.business.presenter.CloudSpacePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 云存储空间
 */
public class CloudSpaceActivity extends BaseActivity<CloudSpacePresenter> implements CloudSpaceContract.View {

    TextView mTvCloudSpace;
    ProgressBar mPbCloudSpace;
    RecyclerView mRecyclerView;

    /**
     * The adapter is created with the activity so it can be attached to the RecyclerView before
     * any data exists.
     */
    private TextListAdapter mAdapter = new TextListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_cloud_space;
    }

    @Override
    protected CloudSpacePresenter initPresenter() {
        return new CloudSpacePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getCloudSpace();
    }

    @Override
    public void showCloudSpace(CloudSpaceResBean space) {
        mTvCloudSpace.setText("已用" + space.getUsedSpace() + "MB / 共" + space.getTotalSpace() + "MB");
        // Max is set before progress, so the bar is scaled to the total. For example, used 30 of
        // 100 gives the label 已用30MB / 共100MB and a bar at 30 of 100.
        mPbCloudSpace.setMax(space.getTotalSpace());
        mPbCloudSpace.setProgress(space.getUsedSpace());
        List<String> items = new ArrayList<>();
        // A null item list yields an empty list, which clears the rows. setList also resets the
        // selection.
        if (space.getList() != null) {
            for (CloudSpaceResBean.SpaceItem item : space.getList()) {
                items.add(item.getName() + "  " + item.getSize() + "MB");
            }
        }
        mAdapter.setList(items);
    }
}
