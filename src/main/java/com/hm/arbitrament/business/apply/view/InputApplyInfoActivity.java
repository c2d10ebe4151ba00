/*
 * Main arbitration application form. It reads the loan's iou and justice ids from the Intent,
 * loads prefilled amounts through the presenter, and collects two inputs from child pages. One
 * child returns a list of repayment records, whose sum triggers a fee estimate; the other returns
 * a list of uploaded proof image URLs. submit requires both inputs, builds a CreateArbOrderReqBean
 * and, on success, opens ArbitramentSubmitActivity with the new application number.
 */
package com.hm.arbitrament.business.apply.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.arbitrament.R;
import com.hm.arbitrament.bean.GetArbitramentInputApplyDataResBean;
import com.hm.arbitrament.bean.RealBackMoneyRecord;
import com.hm.arbitrament.bean.req.CreateArbOrderReqBean;
import com.hm.arbitrament.business.apply.InputApplyInfoPresenter;
import com.hm.arbitrament.business.apply.InputApplyInfoView;
import com.hm.arbitrament.business.submit.ArbitramentSubmitActivity;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.uikit.HMBottomBarView;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 仲裁申请：填写实际归还金额、催收证明，估算仲裁费后提交（路由 arbitrament/index）
 */
public class InputApplyInfoActivity extends BaseActivity<InputApplyInfoPresenter> implements InputApplyInfoView {

    /**
     * Callers must put the two ids under these names; both are read once in initEventAndData.
     */
    public static final String EXTRA_KEY_IOU_ID = "iou_id";
    public static final String EXTRA_KEY_JUSTICE_ID = "just_id";

    /**
     * Request codes that let onActivityResult tell the two child pages apart.
     */
    private static final int REQ_REAL_BACK_MONEY = 100;
    private static final int REQ_COLLECTION_PROVE = 101;

    @BindView(R.id.tv_total_back_money)
    TextView mTvTotalBackMoney;
    @BindView(R.id.tv_real_back_money_left)
    TextView mTvRealBackMoneyLeft;
    @BindView(R.id.tv_real_back_money)
    TextView mTvRealBackMoney;
    @BindView(R.id.iv_real_back_money)
    ImageView mIvRealBackMoney;
    @BindView(R.id.ll_arbitrament_money)
    LinearLayout mLlArbitramentMoney;
    @BindView(R.id.view_divider_arbitrament_money)
    View mViewDividerArbitramentMoney;
    @BindView(R.id.tv_arbitrament_money)
    TextView mTvArbitramentMoney;
    @BindView(R.id.tv_collection_prove)
    TextView mTvCollectionProve;
    @BindView(R.id.iv_collection_prove)
    ImageView mIvCollectionProve;
    @BindView(R.id.tv_purpose_interest_rate)
    TextView mTvPurposeInterestRate;
    @BindView(R.id.ll_purpose_interest_rate)
    LinearLayout llPurposeInterestRate;
    @BindView(R.id.tv_out_time_interest)
    TextView mTvOutTimeInterest;
    @BindView(R.id.tv_arbitrament_cost)
    TextView mTvArbitramentCost;
    @BindView(R.id.ll_arbitrament_cost)
    LinearLayout mLlArbitramentCost;
    @BindView(R.id.view_arbitrament_cost_divider)
    View mViewArbitramentCostDivider;
    @BindView(R.id.bottomBar)
    HMBottomBarView mBottomBar;

    private String mIouId;
    private String mJusticeId;
    //实际归还记录，未填写时为null
    private ArrayList<RealBackMoneyRecord> mBackRecords;
    //催收证明图片
    private ArrayList<String> mProveImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_input_apply_info;
    }

    @Override
    protected InputApplyInfoPresenter initPresenter() {
        return new InputApplyInfoPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing extra leaves its field null. The same values are reused for every presenter
        // call and for the final request.
        mIouId = getIntent().getStringExtra(EXTRA_KEY_IOU_ID);
        mJusticeId = getIntent().getStringExtra(EXTRA_KEY_JUSTICE_ID);
        // In this code, submit runs only from the bottom bar title click.
        mBottomBar.setOnTitleClickListener(this::submit);
        mPresenter.loadApplyData(mIouId, mJusticeId);
    }

    /**
     * Dispatches taps by view id. The text, arrow or row of each input opens its child page, and
     * the info rows only toast an explanation.
     */
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_real_back_money || id == R.id.iv_real_back_money || id == R.id.ll_real_back_money) {
            Intent intent = new Intent(this, InputRealBackMoneyActivity.class);
            // The current records go along so the child page starts from them. Before any result
            // this is null, and the child starts empty.
            intent.putExtra(InputRealBackMoneyActivity.EXTRA_KEY_RECORDS, mBackRecords);
            startActivityForResult(intent, REQ_REAL_BACK_MONEY);
        } else if (id == R.id.tv_collection_prove || id == R.id.iv_collection_prove || id == R.id.ll_input_collection_prove) {
            Intent intent = new Intent(this, InputCollectionProveActivity.class);
            // Passing the current URLs lets earlier uploads show again, so each edit builds on
            // them.
            intent.putExtra(InputCollectionProveActivity.EXTRA_KEY_IMAGES, mProveImages);
            startActivityForResult(intent, REQ_COLLECTION_PROVE);
        } else if (id == R.id.ll_arbitrament_money) {
            toastMessage(R.string.arbitrament_tip_arb_money);
        } else if (id == R.id.ll_purpose_interest_rate) {
            toastMessage(R.string.arbitrament_tip_interest_rate);
        } else if (id == R.id.ll_out_time_interest) {
            toastMessage(R.string.arbitrament_tip_out_time_interest);
        } else if (id == R.id.ll_arbitrament_cost) {
            toastMessage(R.string.arbitrament_tip_arb_cost);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child page or a missing result keeps the previous values.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_REAL_BACK_MONEY) {
            // The child sends back its whole edited list, so that list replaces the old one rather
            // than being merged into it.
            mBackRecords = (ArrayList<RealBackMoneyRecord>) data.getSerializableExtra(InputRealBackMoneyActivity.EXTRA_KEY_RECORDS);
            // The total drives both the label and a new fee estimate; e.g. records of 200 and
            // 300.5 give 500.5, which is shown as ¥500.50 and sent to loadArbCost as 500.5.
            double total = getRealBackMoney();
            mTvRealBackMoneyLeft.setText(getString(R.string.arbitrament_real_back_money_count, mBackRecords.size()));
            mTvRealBackMoney.setText(formatMoney(total));
            mPresenter.loadArbCost(mIouId, mJusticeId, total);
        } else if (requestCode == REQ_COLLECTION_PROVE) {
            mProveImages = data.getStringArrayListExtra(InputCollectionProveActivity.EXTRA_KEY_IMAGES);
            // An empty list clears the label instead of showing a zero count.
            mTvCollectionProve.setText(mProveImages.isEmpty() ? "" : getString(R.string.arbitrament_collection_prove_count, mProveImages.size()));
        }
    }

    /**
     * Sums the amounts as doubles, so 0.1 plus 0.2 gives 0.30000000000000004, which formatMoney
     * shows as ¥0.30. An empty list gives 0. Callers reach this only after mBackRecords has been
     * assigned.
     */
    private double getRealBackMoney() {
        double total = 0;
        for (RealBackMoneyRecord record : mBackRecords) {
            total += record.getAmount();
        }
        return total;
    }

    /**
     * Formats two decimals after a yuan sign with no grouping; e.g. 1234.5 becomes ¥1234.50.
     * String.format uses the default locale, so the decimal mark follows the device.
     */
    private static String formatMoney(double money) {
        return String.format("¥%.2f", money);
    }

    /**
     * Checks run in order. Records must have been returned at least once, though an empty returned
     * list passes and totals 0. Then at least one proof image is required, and only after both
     * checks is the request built.
     */
    private void submit() {
        if (mBackRecords == null) {
            toastMessage(R.string.arbitrament_input_real_back_money);
            return;
        }
        if (mProveImages.isEmpty()) {
            toastMessage(R.string.arbitrament_input_collection_prove);
            return;
        }
        CreateArbOrderReqBean req = new CreateArbOrderReqBean();
        req.setIouId(mIouId);
        req.setJusticeId(mJusticeId);
        // repayAmount is recomputed from the same list that is sent as repayList, so the two
        // agree.
        req.setRepayAmount(getRealBackMoney());
        req.setRepayList(mBackRecords);
        req.setUrgeEvidenceList(mProveImages);
        mPresenter.submitApply(req);
    }

    @Override
    public void showApplyData(GetArbitramentInputApplyDataResBean data) {
        // The rate is shown as the server's string; the two amounts go through formatMoney.
        mTvTotalBackMoney.setText(formatMoney(data.getTotalAmount()));
        mTvPurposeInterestRate.setText(data.getInterestRate());
        mTvOutTimeInterest.setText(formatMoney(data.getOverdueInterest()));
    }

    @Override
    public void showArbCost(double arbAmount, double arbCost) {
        // The subject amount row and the fee row, with their dividers, are made visible here once
        // an estimate arrives.
        mLlArbitramentMoney.setVisibility(View.VISIBLE);
        mViewDividerArbitramentMoney.setVisibility(View.VISIBLE);
        mTvArbitramentMoney.setText(formatMoney(arbAmount));
        mLlArbitramentCost.setVisibility(View.VISIBLE);
        mViewArbitramentCostDivider.setVisibility(View.VISIBLE);
        mTvArbitramentCost.setText(formatMoney(arbCost));
    }

    @Override
    public void onApplySubmitted(String arbApplyNo) {
        // The new application number goes to the submit page, and closeCurrPage is called after
        // that page is started.
        Intent intent = new Intent(this, ArbitramentSubmitActivity.class);
        intent.putExtra(ArbitramentSubmitActivity.EXTRA_KEY_ARB_NO, arbApplyNo);
        startActivity(intent);
        closeCurrPage();
    }
}
