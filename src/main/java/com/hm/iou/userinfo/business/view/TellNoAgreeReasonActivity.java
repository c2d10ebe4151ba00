/*
 * Collects why the user disagrees with the agreement. Reasons from getReasonList fill a
 * single-choice list, where a tapped row only becomes the selection, and submit sends the selected
 * text to submitReason. When the presenter calls toTerminateService, the screen opens the
 * terminate-service page and closes itself. A separate link opens online customer service.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.router.Router;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.TellNoAgreeReasonContract;
import com.hm.iou.userinfo.business.presenter.TellNoAgreeReasonPresenter;

import java.util.List;

/**
 * 告诉我们不同意协议的原因，提交后进入终止服务
 */
public class TellNoAgreeReasonActivity extends BaseActivity<TellNoAgreeReasonPresenter> implements TellNoAgreeReasonContract.View {

    HMTopBarView mTopBar;
    Button mBtnSubmitReason;
    RecyclerView mRvReasonList;
    TextView mTvOnlinePeopleServer;
    HMLoadingView mHmLoadingView;

    private TextListAdapter mAdapter = new TextListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_tell_no_agree_reason;
    }

    @Override
    protected TellNoAgreeReasonPresenter initPresenter() {
        return new TellNoAgreeReasonPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping only marks the row; nothing is sent until submit.
                mAdapter.setSelected(position);
            }
        });
        mRvReasonList.setLayoutManager(new LinearLayoutManager(this));
        mRvReasonList.setAdapter(mAdapter);
        mPresenter.getReasonList();
    }

    @Override
    public void showDataLoading(boolean show) {
        mHmLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReasonList(List<String> list) {
        // setList resets the selection, so reloading the reasons clears any previous choice.
        mAdapter.setList(list);
    }

    @Override
    public void toTerminateService() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/person/terminate_service").navigate(this);
        // finish() removes this screen from the back stack once the flow moves on to termination.
        finish();
    }

    void onClick(View v) {
        // The customer service link is handled first, so it works even when no reason is chosen.
        if (v.getId() == R.id.tv_online_people_server) {
            //在线客服
            Router.getInstance().resolve("hmiou://m.app.example/login/customerservice").navigate(this);
            return;
        }
        // -1 is the adapter's value for no selection.
        if (mAdapter.getSelected() < 0) {
            toastMessage("请选择原因");
            return;
        }
        // Submits the row's text, not its index.
        mPresenter.submitReason(mAdapter.getItem(mAdapter.getSelected()));
    }
}
