/*
 * Shows another user's profile from the server and offers add-friend and report actions for that
 * user. The user id comes from the launching intent's userId extra and is kept in mUserId, which
 * the detail request and both buttons reuse. The request starts as soon as the screen is set up;
 * until it succeeds, the name and id keep their layout defaults.
 */
package com.hm.iou.msg.business.friend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.bean.FriendInfo;
import com.hm.iou.msg.d.MessageApi;

/**
 * 用户详情（路由 message/firend_detail，参数userId）：显示昵称和ID，可申请加好友、举报
 */
public class FriendDetailActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_friend_detail;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Null if the extra is absent; the value is passed unchanged to the request and to both
        // follow-up screens.
        mUserId = getIntent().getStringExtra("userId");
        findViewById(R.id.msg_btn_add_friend).setOnClickListener(this);
        findViewById(R.id.msg_btn_report).setOnClickListener(this);
        // The second argument is always 0 from this screen.
        MessageApi.getFriendDetail(mUserId, 0)
                .compose(RxSchedulers.<FriendInfo>handleResponse())
                .subscribeWith(new ProgressObserver<FriendInfo>(this) {
                    @Override
                    public void onSuccess(FriendInfo info) {
                        // A null body leaves the screen as laid out, with the add button still
                        // visible.
                        if (info == null) {
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_nickname)).setText(info.getNickName());
                        ((TextView) findViewById(R.id.tv_show_id)).setText("ID：" + info.getShowId());
                        // For someone who is already a friend, GONE hides the add button and frees
                        // its space; the report button stays either way.
                        findViewById(R.id.msg_btn_add_friend).setVisibility(info.isFriend() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msg_btn_add_friend) {
            // Each target screen reads the id under its own EXTRA_KEY_FRIEND_ID constant, so the
            // keys stay matched if either constant changes.
            startActivity(new Intent(this, SendVerifyRequestActivity.class)
                    .putExtra(SendVerifyRequestActivity.EXTRA_KEY_FRIEND_ID, mUserId));
        } else if (v.getId() == R.id.msg_btn_report) {
            startActivity(new Intent(this, ReportUserActivity.class)
                    .putExtra(ReportUserActivity.EXTRA_KEY_FRIEND_ID, mUserId));
        }
    }
}
