/*
 * Lets the user pick an overdue interest rate from a fixed list of OverdueRateEnum values and
 * returns the chosen value's type as the "type" result extra. The incoming selection is read into
 * both selectedRate and originalRate. The action sheet changes only selectedRate, so a back press
 * compares the two to choose between leaving directly and asking to save. With no incoming value,
 * both are set to Default and the picker opens at once. A help icon shows an explanatory dialog,
 * and confirm reports the chosen name before returning.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.sharedata.dict.OverdueRateEnum;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 逾期利息
 */

public class InputOverdueInterestActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvRate;
    private Button btnConfirm;
    private ImageView ivHelp;

    private Dialog rateDialog;

    /**
     * Current choice, changed only by the action sheet.
     */
    private OverdueRateEnum selectedRate;
    /**
     * Value at entry, compared with selectedRate on back press to detect an unsaved change.
     */
    private OverdueRateEnum originalRate;

    /**
     * Display order of the sheet; a picked position indexes straight back into this list.
     */
    private List<OverdueRateEnum> rateOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_overdue_interest;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        selectedRate = (OverdueRateEnum) getIntent().getSerializableExtra("type");
        originalRate = (OverdueRateEnum) getIntent().getSerializableExtra("type");

        btnConfirm = findViewById(R.id.view_create_top_bar_input_okay);
        ivHelp = findViewById(R.id.iv_overdue_rate_help);
        tvRate = findViewById(R.id.tv_overdue_rate_options);
        // Default sits between Seven and Six, so it lands at index 3 of the sheet.
        rateOptions.add(OverdueRateEnum.Nine);
        rateOptions.add(OverdueRateEnum.Eight);
        rateOptions.add(OverdueRateEnum.Seven);
        rateOptions.add(OverdueRateEnum.Default);
        rateOptions.add(OverdueRateEnum.Six);
        rateOptions.add(OverdueRateEnum.Five);
        rateOptions.add(OverdueRateEnum.Four);

        ivHelp.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvRate.setOnClickListener(this);

        // With no incoming rate, originalRate is set to the same Default, so backing out without
        // picking is not treated as a change.
        if (selectedRate == null) {
            selectedRate = OverdueRateEnum.Default;
            originalRate = selectedRate;
            showRateDialog();
        }
        tvRate.setText(selectedRate != null ? selectedRate.getDesc() : "");
    }

    @Override
    public void onBackPressed() {
        // Enum constants are singletons, so comparing them with == is reliable.
        if (selectedRate == originalRate) {
            super.onBackPressed();
        } else {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("\u6e29\u99a8\u63d0\u9192");
            builder.setMessage("\u9000\u51fa\u524d\uff0c\u662f\u5426\u4fdd\u5b58\u5e76\u786e\u8ba4\u5df2\u4fee\u6539\u8fc7\u7684\u4fe1\u606f\uff1f");
            builder.setPositiveButtonText("\u4fdd\u5b58");
            builder.setNegativeButton("\u76f4\u63a5\u9000\u51fa");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    finish();
                }

                @Override
                public void onPosClick() {
                    // Saving goes through returnSelectedRate only while the confirm button is
                    // enabled; otherwise a message is shown and the screen stays open.
                    if (!btnConfirm.isEnabled()) {
                        toastErrorMessage(getString(R.string.selected_repay_time));
                    } else {
                        returnSelectedRate();
                    }
                }
            });
            builder.create().show();
        }
    }


    /**
     * 返回逾期利率
     */
    private void returnSelectedRate() {
        Intent data = new Intent();
        data.putExtra("type", selectedRate.getType());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void showRateDialog() {
        // Built once, so the preselected index is worked out only when the sheet is first created.
        if (rateDialog == null) {

            List<String> items = new ArrayList<>();
            for (OverdueRateEnum rate : rateOptions) {
                items.add(rate.getName());
            }

            // Index 0 is used when selectedRate is null or is not among the options.
            int selectedIndex = 0;

            if (selectedRate != null) {
                // For example, a selectedRate of Default matches at i = 3, and the sheet opens
                // with that row selected.
                for (int i = 0; i < rateOptions.size(); i++) {
                    if (selectedRate == rateOptions.get(i)) {
                        selectedIndex = i;
                        break;
                    }
                }
            }

            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(InputOverdueInterestActivity.this);
            builder.setItems(items);
            builder.setShowCheckMark(false);
            builder.setSelectedIndex(selectedIndex);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // items were filled in rateOptions order, so position 3 maps back to Default.
                    selectedRate = rateOptions.get(position);
                    tvRate.setText(selectedRate.getDesc());
                }
            });
            rateDialog = builder.create();
        }
        rateDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == ivHelp) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("\u903e\u671f\u5229\u606f");
            builder.setMessage("\u4eb2\u621a\u22641\u5206\u5229\u606f=\u65e5\u5229\u7387\u4e073.3\n\u719f\u4eba\u22642\u5206\u5229\u606f=\u65e5\u5229\u7387\u4e076.6\n\u964c\u8def\u22643\u5206\u5229\u606f=\u65e5\u5229\u7387\u4e0710\n\n\u4e3e\u4f8b\uff1a\u5982\u679c\u903e\u671f\u65e5\u5229\u7387\u4e076.5\uff0c\u5269\u4f59\u7684\u672c\u91d1\u52a0\u5229\u606f\u5047\u5982\u8fd8\u67091\u4e07\u6ca1\u8fd8\u6e05\uff0c\u6bcf\u65e5\u591a\u589e\u52a06.5\u5143\u7684\u903e\u671f\u8d39\uff0c\u903e\u671f100\u65e5\u5c31\u662f\u65b0\u589e650\u5143\u7684\u903e\u671f\u8d39\u3002");
            builder.setPositiveButtonText("\u77e5\u9053\u4e86");
            builder.create().show();
        } else if (v == btnConfirm) {
            // Finishing without setResult leaves the caller with the default cancelled result.
            if (selectedRate == null) {
                finish();
            } else {
                // A failed report is caught and printed, so the result is still returned.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("amount", selectedRate.getName());
                    ShareReporter.report("borrow_intention_overdue_confirm", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent data = new Intent();
                data.putExtra("type", selectedRate.getType());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (v == tvRate) {
            showRateDialog();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
