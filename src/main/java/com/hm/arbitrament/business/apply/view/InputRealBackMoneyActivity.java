/*
 * Lists repayment records and their running total. Incoming records are copied into mRecords, and
 * the top bar text menu opens the add-record page. Each returned record is appended, and
 * showRecords then refreshes both the list and the total. onClick returns the full list under the
 * same key it was read from.
 */
package com.hm.arbitrament.business.apply.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.arbitrament.R;
import com.hm.arbitrament.bean.RealBackMoneyRecord;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.HMTopBarView;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 实际归还金额：逐笔添加归还记录，合计后带回申请页
 */
public class InputRealBackMoneyActivity extends BaseActivity<BasePresenter> {

    /**
     * The key for the list read in initEventAndData and returned by onClick;
     * InputApplyInfoActivity sends and reads under the same name.
     */
    public static final String EXTRA_KEY_RECORDS = "records";

    private static final int REQ_ADD_RECORD = 100;

    @BindView(R.id.topBar)
    HMTopBarView mTopBar;
    @BindView(R.id.rv_back_record)
    RecyclerView mRvBackRecord;
    @BindView(R.id.tv_total_back_money)
    TextView mTvTotalBackMoney;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private ArrayList<RealBackMoneyRecord> mRecords = new ArrayList<>();
    private BaseQuickAdapter<RealBackMoneyRecord, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_input_real_back_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The cast needs @SuppressWarnings because the extra comes back as an untyped
        // Serializable. A null extra leaves mRecords empty.
        ArrayList<RealBackMoneyRecord> records = (ArrayList<RealBackMoneyRecord>) getIntent().getSerializableExtra(EXTRA_KEY_RECORDS);
        if (records != null) {
            mRecords.addAll(records);
        }
        mTopBar.setRightText(getString(R.string.arbitrament_add_record));
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                startActivityForResult(new Intent(mContext, InputRealBackMoneyAddRecordActivity.class), REQ_ADD_RECORD);
            }

            // The menu interface requires this callback, and no image menu action is taken here.
            @Override
            public void onClickImageMenu() {
            }
        });
        mAdapter = new BaseQuickAdapter<RealBackMoneyRecord, BaseViewHolder>(R.layout.arbitrament_item_real_back_money) {
            @Override
            protected void convert(BaseViewHolder helper, RealBackMoneyRecord item) {
                // The amount is formatted to two decimals, and the date is shown as the stored
                // yyyy-MM-dd text.
                helper.setText(R.id.tv_money, String.format("¥%.2f", item.getAmount()));
                helper.setText(R.id.tv_time, item.getBackDate());
            }
        };
        mRvBackRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvBackRecord.setAdapter(mAdapter);
        showRecords();
    }

    /**
     * Hands the list to the adapter again and recomputes the total from scratch each time; e.g.
     * 100 and 20.25 give ¥120.25, and an empty list gives ¥0.00.
     */
    private void showRecords() {
        mAdapter.setNewData(mRecords);
        double total = 0;
        for (RealBackMoneyRecord record : mRecords) {
            total += record.getAmount();
        }
        mTvTotalBackMoney.setText(String.format("¥%.2f", total));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled add page leaves the list unchanged.
        if (requestCode == REQ_ADD_RECORD && resultCode == Activity.RESULT_OK && data != null) {
            // Records are appended without any duplicate check, so two identical entries both
            // count toward the total.
            mRecords.add((RealBackMoneyRecord) data.getSerializableExtra(InputRealBackMoneyAddRecordActivity.EXTRA_KEY_RECORD));
            showRecords();
        }
    }

    /**
     * Returns the list even if it is unchanged or empty. InputApplyInfoActivity treats any
     * returned list, an empty one included, as entered repayment data.
     */
    void onClick() {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_RECORDS, mRecords);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
