/*
 * Shows one bank's loan quota and a borrow button. showBorrowInfo fills in the texts and grays the
 * button when the quota is zero. A borrow tap hands the stored borrowId to the presenter's
 * loadBorrowDetail, which calls back showNoAmountDialog when the fetched detail reports a nonzero
 * amount.
 */
package com.hm.iou.game.business.bankstreet.bankdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.dialog.TitleDialog;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.widget.HMGameImageView;

import java.text.DecimalFormat;

/**
 * 银行详情
 */
public class BankDetailViewHelper extends BaseCustomView<BankDetailPresenter, BankStreetIndexFragment> implements IBankDetailView{

    @BindView(R2.id.tv_total_num)
    TextView mTvTotalNum;

    @BindView(R2.id.tv_total_num_desc)
    TextView mTvTotalNumDesc;

    @BindView(R2.id.iv_to_borrow_money)
    HMGameImageView mIvToBorrowMoney;

    /**
     * Set only for a nonzero quota, so after a zero-quota bank it keeps the previous bank's id, or
     * null if no bank was shown before.
     */
    private String borrowId;

    public BankDetailViewHelper(BankStreetIndexFragment bankDetailIndexFragment) {
        super(bankDetailIndexFragment.getContext(), bankDetailIndexFragment);
    }

    @Override
    protected BankDetailPresenter createPresenter() {
        return new BankDetailPresenter(this, view);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.game_custom_view_bank_detail;
    }


    /**
     * Both views route here by id; close hides the panel through the fragment.
     */
    @OnClick({R2.id.iv_to_borrow_money, R2.id.iv_close})
    public void onClick(View v) {
        int id  = v.getId();
        if(R.id.iv_to_borrow_money == id){
            presenter.loadBorrowDetail(borrowId);
        }else if(R.id.iv_close == id){
            view.showBankDetail(false);
        }

    }

    /**
     * quota is in units of ten thousand. Quota 5 shows "50,000" and "总额度：50,000" with the button
     * enabled, while quota 0 shows the fixed no-quota texts and grays the button. The button's
     * state resources are set again on every call, before the gray flag.
     */
    public void showBorrowInfo(int quota,String bankName,String id){
        mIvToBorrowMoney.setStateResources(R.mipmap.bs_btn_bg,R.mipmap.bs_btn_bg_gray,"很抱歉，您暂时没有额度！");
        if(quota == 0){
            mTvTotalNum.setText("暂无额度");
            mTvTotalNumDesc.setText("总额度：0");
            mIvToBorrowMoney.setGrayStatus(true);
        }else{
            borrowId = id;
            String amount = new DecimalFormat("#,###").format(10000*quota);
            mTvTotalNum.setText(amount);
            mTvTotalNumDesc.setText("总额度：" + amount);
            mIvToBorrowMoney.setGrayStatus(false);
        }

    }

    /**
     * Reached through the presenter when the bank detail reports a nonzero amount, so no new
     * receipt is started.
     */
    public void showNoAmountDialog(){
        String msg = context.getString(R.string.no_amount_receipt);
        TitleDialog.TitleDialogBuilder builder = new TitleDialog.TitleDialogBuilder(context);
        builder.setMessage(msg);
        builder.show();
    }
}
