/*
 * Sends a friend request carrying a required verification message to the user whose id arrives in
 * the launching intent. Setup does nothing. All the work is in the send button's handler, which
 * checks the text, calls the add-friend API with the id and id type from the intent, and closes
 * the screen on success.
 */
package com.hm.iou.msg.business.friend.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.d.MessageApi;

/**
 * 发送好友验证申请：附言取自输入框
 */
public class SendVerifyRequestActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_KEY_FRIEND_ID = "friend_id";
    /**
     * Optional: getIntExtra falls back to 0 when the caller leaves it out, as FriendDetailActivity
     * does.
     */
    public static final String EXTRA_KEY_ID_TYPE = "id_type";

    @BindView(R2.id.et_msg)
    EditText mEtContent;
    @BindView(R2.id.btn_send)
    Button mBtnSend;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_send_verify_request;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @OnClick(R2.id.btn_send)
    void onClick(View v) {
        String msg = mEtContent.getText().toString().trim();
        // Because of the trim, whitespace-only input counts as empty, so the prompt shows and
        // nothing is sent.
        if (TextUtils.isEmpty(msg)) {
            toastMessage("请输入验证信息");
            return;
        }
        MessageApi.addFriend(getIntent().getStringExtra(EXTRA_KEY_FRIEND_ID), msg,
                getIntent().getIntExtra(EXTRA_KEY_ID_TYPE, 0))
                .compose(RxSchedulers.<Boolean>handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean result) {
                        toastMessage("好友申请已发送");
                        finish();
                    }
                });
    }
}
