/*
 * Edits the total interest of a borrowing intention as a whole number and returns it to the caller
 * under the "total_interest" extra. A launch value of -1 or missing means there is nothing to edit
 * yet, so the interest rule dialog is shown instead of pre-filled text. The text watcher keeps
 * totalInterest at the last value that parsed, and the back button compares it with the launch
 * value to decide whether to ask about saving before leaving.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import org.json.JSONObject;

public class InputTotalInterestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last successfully parsed input; a failed parse leaves the previous value in place, e.g.
     * deleting "12" back to "" leaves 1.
     */
    private int totalInterest;
    /**
     * Snapshot of the launch value used only by the back-button check; it is never updated after
     * input.
     */
    private int originalInterest;

    private HMTopBarView topBar;
    private ImageView ivEdit;
    private Button btnConfirm;


    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_total_interest;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // -1 marks a missing extra and suppresses the unsaved-changes prompt on back.
        totalInterest = getIntent().getIntExtra("total_interest", -1);
        originalInterest = totalInterest;

        topBar = (HMTopBarView) findViewById(R.id.topbar);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        ivEdit = (ImageView) findViewById(R.id.iv_profile_edit);
        EditText etTotalInterest = (EditText) findViewById(R.id.et_total_interest);

        ivEdit.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        etTotalInterest.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String interest = String.valueOf(s);
                try {
                    // Empty text, non-digits or values beyond int range throw
                    // NumberFormatException, which disables confirm instead of crashing.
                    totalInterest = Integer.parseInt(interest);
                    btnConfirm.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    btnConfirm.setEnabled(false);
                }
            }
        });

        topBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Leaves without a prompt when there was no starting value, when nothing valid was
                // parsed, or when the value is unchanged; for example, launching with 5 and typing
                // 8 shows the save prompt.
                if (originalInterest < 0 || totalInterest < 0 || originalInterest == totalInterest) {
                    finish();
                } else {
                    showSaveConfirmDialog();
                }
            }
        });

        etTotalInterest.requestFocus();
        // Setting the text fires the watcher, which parses the starting value and enables confirm.
        if (totalInterest >= 0) {
            etTotalInterest.setText(String.valueOf(totalInterest));
        } else {
            showInterestRuleDialog();
        }
        etTotalInterest.setSelection(etTotalInterest.length());

        KeyboardUtils.toggleKeyboard(mContext);

    }

    private void showSaveConfirmDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("退出前，是否保存并确认已修改过的信息？");
        builder.setPositiveButtonText("保存");
        builder.setNegativeButton("直接退出");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                Intent intent = new Intent();
                // Saving returns the current totalInterest exactly as the confirm button would,
                // but without sending the analytics report.
                intent.putExtra("total_interest", totalInterest);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onNegClick() {
                finish();
            }
        });
        builder.create().show();
    }

    private void showInterestRuleDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("利息规范");
        builder.setMessage("国家规定，个人之间的借贷，双方约定的月利率不得超过3%，年利率不超过36%，否则将视为高利贷。");
        builder.setPositiveButtonText("明确知晓");

        // The rule dialog cannot be dismissed by back or an outside tap, so the user must press
        // its button, which also brings the keyboard back.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                KeyboardUtils.toggleKeyboard(mContext);
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v == ivEdit) {
            showInterestRuleDialog();
        } else if (v == btnConfirm) {
            // Reporting comes before the result is set, and a reporting failure is only printed,
            // so confirm always returns the value and finishes.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("interest", totalInterest);
                ShareReporter.report("borrow_intention_interest_confirm", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("total_interest", totalInterest);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
