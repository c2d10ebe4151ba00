/*
 * Shows the user's bound bank card. On setup the activity registers with the default EventBus and
 * asks the presenter for the card info. The presenter answers through showBankCardInfo, which
 * copies six fields into text views. A BankCardEvent posted while the screen lives starts the same
 * fetch again, so a new binding shows without reopening the page. Registration in initEventAndData
 * is undone in onDestroy, which ties the subscription to the activity's lifetime.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.bean.UserBankCardInfoResBean;
import com.hm.iou.userinfo.business.UserBankCardInfoContract;
import com.hm.iou.userinfo.business.presenter.UserBankCardInfoPresenter;
import com.hm.iou.userinfo.event.BankCardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 银行卡信息
 */
public class UserBankCardInfoActivity extends BaseActivity<UserBankCardInfoPresenter> implements UserBankCardInfoContract.View {

    HMTopBarView mTopBar;
    TextView mTvBankCardNumber;
    TextView mTvBankName;
    TextView mTvBankCardType;
    TextView mTvBankCardMaster;
    TextView mTvBankCardBindMobile;
    TextView mTvBankCardBindTime;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_bank_card_info;
    }

    @Override
    protected UserBankCardInfoPresenter initPresenter() {
        return new UserBankCardInfoPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Registering before the first fetch means a card event posted while that request is still
        // running still causes a refetch.
        EventBus.getDefault().register(this);
        mPresenter.getBankCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 绑卡成功后刷新
     */
    @Subscribe
    public void onBankCardBound(BankCardEvent event) {
        mPresenter.getBankCardInfo();
    }

    @Override
    public void showBankCardInfo(UserBankCardInfoResBean info) {
        mTvBankCardNumber.setText(info.getBankCardNo());
        mTvBankName.setText(info.getBankName());
        mTvBankCardType.setText(info.getBankCardType());
        mTvBankCardMaster.setText(info.getCardMaster());
        mTvBankCardBindMobile.setText(info.getBindMobile());
        mTvBankCardBindTime.setText(info.getBindTime());
    }
}
