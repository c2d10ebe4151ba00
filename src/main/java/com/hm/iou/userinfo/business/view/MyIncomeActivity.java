/*
 * Edits the main and secondary income sources using one shared list of all IncomeEnum
 * descriptions. Tapping either header sets mEditMain and highlights that source's current value in
 * the list. Tapping a list row builds a new record that changes only the source being edited and
 * sends it to updateMyIncome. getMyIncome loads the stored values, and showIncome keeps them in
 * mIncome and refreshes both labels and the highlight.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.sharedata.model.IncomeEnum;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.bean.MyIncomeResBean;
import com.hm.iou.userinfo.business.MyIncomeContract;
import com.hm.iou.userinfo.business.presenter.MyIncomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要收入来源和次要收入来源：点击其中一项后，在下方列表中选择
 */
public class MyIncomeActivity extends BaseActivity<MyIncomePresenter> implements MyIncomeContract.View {

    HMTopBarView mTopbarView;
    TextView mTvIncomeMain;
    TextView mTvIncomeSecond;
    RecyclerView mRecyclerView;

    private TextListAdapter mAdapter = new TextListAdapter();
    /**
     * Holds the last values shown by showIncome. Until then it is a new empty bean, and its fields
     * are still read when building updates.
     */
    private MyIncomeResBean mIncome = new MyIncomeResBean();
    //true：正在选择主要收入来源，false：次要收入来源
    private boolean mEditMain = true;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_my_income;
    }

    @Override
    protected MyIncomePresenter initPresenter() {
        return new MyIncomePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        for (IncomeEnum income : IncomeEnum.values()) {
            items.add(income.getDesc());
        }
        mAdapter.setList(items);
        // Row positions equal the IncomeEnum.values() indices, because the list was built from
        // that array in the same order.
        mAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int value = IncomeEnum.values()[position].getValue();
                MyIncomeResBean income = new MyIncomeResBean();
                // Only the edited source takes the tapped value, and the other is copied from
                // mIncome. For example, editing secondary with main 2 and a tapped value of 5
                // sends main 2 and secondary 5.
                income.setMainIncome(mEditMain ? value : mIncome.getMainIncome());
                income.setSecondIncome(mEditMain ? mIncome.getSecondIncome() : value);
                mPresenter.updateMyIncome(income);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getMyIncome();
    }

    @Override
    public void showIncome(MyIncomeResBean income) {
        // mIncome changes only here, so a tap does not update it until the presenter calls
        // showIncome again.
        mIncome = income;
        mTvIncomeMain.setText(getDesc(income.getMainIncome()));
        mTvIncomeSecond.setText(getDesc(income.getSecondIncome()));
        showSelected();
    }

    void onClick(View v) {
        // Any view other than the main header selects secondary mode.
        mEditMain = v.getId() == R.id.ll_income_main;
        showSelected();
    }

    //列表中选中正在编辑的一项的当前值
    private void showSelected() {
        int value = mEditMain ? mIncome.getMainIncome() : mIncome.getSecondIncome();
        // Without a match, selected stays -1 and no row is highlighted. If several entries share a
        // value, the last match wins.
        int selected = -1;
        IncomeEnum[] values = IncomeEnum.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getValue() == value) {
                selected = i;
            }
        }
        mAdapter.setSelected(selected);
    }

    private String getDesc(int value) {
        for (IncomeEnum income : IncomeEnum.values()) {
            if (income.getValue() == value) {
                return income.getDesc();
            }
        }
        // Fallback text for a value that no IncomeEnum has.
        return "未填写";
    }
}
