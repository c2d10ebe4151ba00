/*
 * Collects a loan platform name and a loan type, and delivers them through the default EventBus
 * rather than as an activity result. Every edit to the name field is copied into platformName and
 * decides whether OK is enabled. Tapping the type label or its icon opens a four-item action
 * sheet, and the chosen item sets loanType and the label. On OK, a type that was never chosen
 * falls back to Default; an AgencyInfo marked as a Loans platform is then posted and the screen
 * finishes.
 */
package com.hm.iou.create.business.agency.view.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.agency.AgencyInfo;
import com.hm.iou.create.dict.AgencyLoansTypeEnum;
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入贷款平台名称和贷款类型
 */
public class InputPlatformLoanTypeActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R2.id.et_platform_name)
    EditText mEtPlatformName;
    @BindView(R2.id.tv_platform_name_type)
    TextView mTvPlatformNameType;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    /**
     * Built on first use and reused for later openings.
     */
    private ListActionSheetDialog typeDialog;

    /**
     * Updated on every text change and posted as the name on OK.
     */
    private String platformName;
    /**
     * Stays null until the user picks a type; OK then substitutes Default.
     */
    private AgencyLoansTypeEnum loanType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_input_platform_loan_type;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    private void showTypeDialog() {
        if (typeDialog == null) {
            // The order here must match the index checks below: 0 Default, 1 HouseLoan, 2 DYLoan,
            // 3 CreditLoans.
            List<String> dataList = new ArrayList<>();
            dataList.add("默认");
            dataList.add("房贷");
            dataList.add("抵押贷");
            dataList.add("信用贷");

            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(dataList);
            // Marks the first entry when the sheet is built, which matches the Default fallback
            // used on OK.
            builder.setSelectedIndex(0);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index, String value) {
                    if (index == 0) {
                        loanType = AgencyLoansTypeEnum.Default;
                        // The label shows the enum's name, not the list string that was tapped.
                        mTvPlatformNameType.setText(loanType.getName());
                    } else if (index == 1) {
                        loanType = AgencyLoansTypeEnum.HouseLoan;
                        mTvPlatformNameType.setText(loanType.getName());
                    } else if (index == 2) {
                        loanType = AgencyLoansTypeEnum.DYLoan;
                        mTvPlatformNameType.setText(loanType.getName());
                    } else if (index == 3) {
                        loanType = AgencyLoansTypeEnum.CreditLoans;
                        mTvPlatformNameType.setText(loanType.getName());
                    }
                }
            });
            typeDialog = builder.create();
            typeDialog.show();
        } else {
            typeDialog.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RxTextView.textChanges(mEtPlatformName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                platformName = String.valueOf(charSequence);
                // OK needs at least two characters, so "a" keeps it disabled and "ab" enables it.
                if (!TextUtils.isEmpty(platformName) && platformName.length() > 1) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });
        // The name field takes focus so typing can start at once.
        mEtPlatformName.requestFocus();
    }

    @OnClick({R2.id.tv_platform_name_type, R2.id.iv_platform_name_type, R2.id.btn_ok})
    public void onClick(View view) {
        int viewId = view.getId();
        // The label and the icon open the same sheet.
        if (viewId == R.id.tv_platform_name_type || viewId == R.id.iv_platform_name_type) {
            showTypeDialog();
        } else if (viewId == R.id.btn_ok) {
            if (loanType == null) {
                loanType = AgencyLoansTypeEnum.Default;
            }

            AgencyInfo agencyInfo = new AgencyInfo();
            agencyInfo.setName(platformName);
            // The type is stored as the string form of the enum's numeric type.
            agencyInfo.setLoanType(String.valueOf(loanType.getType()));
            agencyInfo.setPlatformType(AgencyPlatformTypeEnum.Loans);
            // The result travels as an event, so a receiver has to be registered on the default
            // EventBus when OK is pressed.
            org.greenrobot.eventbus.EventBus.getDefault().post(agencyInfo);

            finish();
        }
    }
}
