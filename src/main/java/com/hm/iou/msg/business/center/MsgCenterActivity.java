/*
 * Hub screen that sends each message-category entry to its own list screen. initEventAndData
 * registers this activity as the click listener for six entries, and onClick maps the tapped view
 * id to the activity to start. No presenter is used, so all behaviour lives in these two methods.
 * Adding a category means wiring its view in initEventAndData and adding a branch in onClick; a
 * view missing from either does nothing when tapped.
 */
package com.hm.iou.msg.business.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.msg.business.alipay.list.view.AliPayMsgActivity;
import com.hm.iou.msg.business.apply.view.ApplyNewFriendListActivity;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgActivity;
import com.hm.iou.msg.business.hmmsg.view.HmMsgListActivity;
import com.hm.iou.msg.business.remindback.view.RemindBackMsgActivity;
import com.hm.iou.msg.business.similarity.view.SimilarityContractMsgActivity;

/**
 * 消息中心：列出各类消息，点击进入对应的消息列表
 */
public class MsgCenterActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_center;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen runs without a presenter; nothing in this class reads
        // one.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Each id must exist in msg_activity_center, because findViewById returns null for a
        // missing id and the setOnClickListener call would then throw.
        findViewById(R.id.msg_tv_contract_msg).setOnClickListener(this);
        findViewById(R.id.msg_tv_similarity_msg).setOnClickListener(this);
        findViewById(R.id.msg_tv_remind_back_msg).setOnClickListener(this);
        findViewById(R.id.msg_tv_alipay_msg).setOnClickListener(this);
        findViewById(R.id.msg_tv_apply_friend).setOnClickListener(this);
        findViewById(R.id.msg_tv_hm_msg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one and any other id is ignored. Every branch starts its screen
        // without extras.
        if (v.getId() == R.id.msg_tv_contract_msg) {
            startActivity(new Intent(this, ContractMsgActivity.class));
        } else if (v.getId() == R.id.msg_tv_similarity_msg) {
            startActivity(new Intent(this, SimilarityContractMsgActivity.class));
        } else if (v.getId() == R.id.msg_tv_remind_back_msg) {
            startActivity(new Intent(this, RemindBackMsgActivity.class));
        } else if (v.getId() == R.id.msg_tv_alipay_msg) {
            startActivity(new Intent(this, AliPayMsgActivity.class));
        } else if (v.getId() == R.id.msg_tv_apply_friend) {
            startActivity(new Intent(this, ApplyNewFriendListActivity.class));
        } else if (v.getId() == R.id.msg_tv_hm_msg) {
            startActivity(new Intent(this, HmMsgListActivity.class));
        }
    }
}
