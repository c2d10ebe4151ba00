/*
 * Friend-request list screen that calls MessageApi directly, without a presenter. load fetches all
 * records and replaces the adapter data, then showWaitCount recounts pending requests into the red
 * dot and the header text. Row buttons accept a request and reload everything, delete one request
 * and drop it locally, or open the requester's detail page. Clear-all deletes each row with its
 * own request.
 */
package com.hm.iou.msg.business.apply.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.bean.FriendApplyRecordListBean;
import com.hm.iou.msg.bean.req.GetApplyNewFriendListReq;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.router.Router;
import com.hm.iou.uikit.HMDotTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的好友申请：同意、删除申请，点击头像查看对方
 */
public class ApplyNewFriendListActivity extends BaseActivity<BasePresenter> {

    @BindView(R2.id.rv_msg_list)
    RecyclerView mRvMsgList;
    @BindView(R2.id.tv_red_dot)
    HMDotTextView mTvRedDot;
    @BindView(R2.id.tv_sticky_content)
    TextView mTvSticky;

    ApplyNewFriendAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_apply_new_friend;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new ApplyNewFriendAdapter(this);
        mAdapter.addHeaderView(new HeaderHelper(this).getHeaderView());
        mRvMsgList.setLayoutManager(new LinearLayoutManager(this));
        mRvMsgList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApplyFriendInfo info = (ApplyFriendInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                // The operator button accepts, the close icon deletes, and the head area opens the
                // requester's detail page with their id as the userId extra.
                if (view.getId() == R.id.tv_operator) {
                    agree(info);
                } else if (view.getId() == R.id.iv_close) {
                    delete(info);
                } else if (view.getId() == R.id.rl_head) {
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/message/firend_detail")
                            .putExtra("userId", info.getExtra())
                            .navigate(ApplyNewFriendListActivity.this);
                }
            }
        });
        load();
    }

    private void load() {
        MessageApi.getApplyNewFriendList(new GetApplyNewFriendListReq())
                .compose(RxSchedulers.<FriendApplyRecordListBean>handleResponse())
                .subscribeWith(new ProgressObserver<FriendApplyRecordListBean>(this) {
                    @Override
                    public void onSuccess(FriendApplyRecordListBean result) {
                        // Each load replaces the whole data set; a null result or null list shows
                        // an empty list.
                        List<ApplyFriendInfo> list = new ArrayList<>();
                        if (result != null && result.getList() != null) {
                            // The records implement ApplyFriendInfo, so they are added directly
                            // without conversion.
                            list.addAll(result.getList());
                        }
                        mAdapter.setNewData(list);
                        showWaitCount();
                    }
                });
    }

    private void showWaitCount() {
        int count = 0;
        // Counts rows whose status equals the WAIT_AGREE value. For example, 3 rows with 2 waiting
        // show a dot of "2"; 0 hides the dot. The header text switches when no rows are left.
        for (ApplyFriendInfo info : mAdapter.getData()) {
            if (info.getIStatus() == com.hm.iou.msg.dict.ApplyNewFriendStatus.WAIT_AGREE.getValue()) {
                count++;
            }
        }
        mTvRedDot.setText(String.valueOf(count));
        mTvRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvSticky.setText(mAdapter.getData().isEmpty() ? "暂无好友申请" : "好友申请");
    }

    private void agree(final ApplyFriendInfo info) {
        // Accepting sends the requester's id and their nickname. On success the whole list
        // reloads, so statuses come back from the server.
        MessageApi.agreeApply(info.getExtra(), info.getNickName())
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        load();
                    }
                });
    }

    private void delete(final ApplyFriendInfo info) {
        // Deletes by request code. The row is removed and the count redone only after the server
        // confirms, so a failed request leaves the row in place.
        MessageApi.delApplyRecord(info.getReqCode())
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        mAdapter.removeItemByCode(info.getReqCode());
                        showWaitCount();
                    }
                });
    }

    @OnClick({R2.id.iv_back, R2.id.tv_clear_all})
    void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_clear_all) {
            // Walks a copy of the data, and each row sends its own delete request. Rows whose
            // request fails stay in the list.
            for (ApplyFriendInfo info : new ArrayList<>(mAdapter.getData())) {
                delete(info);
            }
        }
    }
}
