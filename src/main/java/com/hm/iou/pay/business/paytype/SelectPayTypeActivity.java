/*
 * Confirm-and-pay screen driven by Intent extras: package name, amount, coupon description, and
 * the package and coupon ids. It reuses TimeCardRechargePresenter, so it implements
 * TimeCardRechargeView. Of those callbacks, only closeCurrPage does anything here.
 */
package com.hm.iou.pay.business.paytype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.pay.bank.TimeCardInfo;
import com.hm.iou.pay.bean.VipCardUseBean;
import com.hm.iou.pay.business.timecard.TimeCardRechargeView;
import com.hm.iou.pay.business.timecard.presenter.TimeCardRechargePresenter;
import com.hm.iou.pay.business.timecard.view.VipCardPackageItem;

import java.util.List;

/**
 * 选择支付方式（路由 pay/select_pay_type）：显示要购买的套餐、金额和优惠券，微信支付购买；
 * 支付成功时以RESULT_OK关闭，调用方据此继续
 */
public class SelectPayTypeActivity extends BaseActivity<TimeCardRechargePresenter> implements TimeCardRechargeView {

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_select_pay_type;
    }

    @Override
    protected TimeCardRechargePresenter initPresenter() {
        return new TimeCardRechargePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.pay_tv_package_name)).setText(getIntent().getStringExtra("time_card_name"));
        ((TextView) findViewById(R.id.pay_tv_pay_money)).setText("¥" + getIntent().getStringExtra("time_card_pay_money"));
        // A missing or empty coupon_desc shows "不使用优惠券" instead.
        String coupon = getIntent().getStringExtra("coupon_desc");
        ((TextView) findViewById(R.id.pay_tv_coupon)).setText(TextUtils.isEmpty(coupon) ? "不使用优惠券" : coupon);
        findViewById(R.id.pay_btn_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the Intent at tap time. coupon_id may be absent, in which
                // case null is passed.
                mPresenter.buyTimeCard(getIntent().getStringExtra("package_id"), getIntent().getStringExtra("coupon_id"));
            }
        });
    }

    @Override
    public void closeCurrPage() {
        // Set before super.closeCurrPage finishes the page, so the caller receives RESULT_OK
        // whenever this path closes it.
        setResult(RESULT_OK);
        super.closeCurrPage();
    }

    /**
     * Left empty: this screen shows no card list, usage or package data from the presenter.
     */
    @Override
    public void showTimeCardList(List<TimeCardInfo> list) {
    }

    @Override
    public void showInitFail(String msg) {
    }

    @Override
    public void showVipCardUse(VipCardUseBean bean) {
    }

    @Override
    public void showVipCardPackages(List<VipCardPackageItem> list) {
    }
}
