/*
 * Shows the first-open page: a number sent by the server and one button that leads to the bank
 * list. This page has no presenter. The button hides the fragment's other pages, this one
 * included, and then shows the list.
 */
package com.hm.iou.game.business.bankstreet.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.R;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.mvp.ViewPresenter;

public class FirstOpenBankStreetViewHelper extends BaseCustomView<ViewPresenter, BankStreetIndexFragment> {


    @BindView(R.id.tv_number)
    TextView mTvNumber;

    public FirstOpenBankStreetViewHelper(BankStreetIndexFragment view) {
        super(view.getContext(), view);
    }

    public void setNumber(String number) {
        // An empty or null number leaves the current text unchanged.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        mTvNumber.setText(number);
    }

    @OnClick(R.id.btn_open_bank_street)
    public void onClick(View view) {
        if (R.id.btn_open_bank_street == view.getId()) {
            //隐藏其他页面，展示银行列表页面
            this.view.hideOtherPages();
            // hideOtherPages runs first, so this page is already hidden when the list appears.
            this.view.showBankList();


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hmgame_header_first_open_bank_street_index;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewPresenter createPresenter() {
        // No presenter is created; the button click goes straight to the fragment.
        return null;
    }

}
