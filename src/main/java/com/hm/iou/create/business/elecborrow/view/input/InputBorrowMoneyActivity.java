/*
 * Collects a whole-yuan loan amount and returns it as the "borrow_money" result extra. The amount
 * is checked against a lower bound that depends on the user's member type and a fixed upper bound
 * of 500000. The text watcher parses the field into borrowMoney and restyles the confirm button.
 * The button stays clickable, and the range is checked again on click, where an out-of-range value
 * brings back the amount tip dialog. Backing out after changing a previously set amount to another
 * valid one asks whether to save it.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.user.UserManager;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import org.json.JSONObject;

public class InputBorrowMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current parsed amount; 0 when the field is empty or cannot be parsed.
     */
    private int borrowMoney;
    private HMTopBarView topBar;
    private Button confirmButton;
    private ImageView tipIcon;
    /**
     * Amount passed in by the caller; 0 means none was set, which turns off the save prompt on
     * exit.
     */
    private int originalMoney;
    /**
     * Lower bound; reassigned in initEventAndData before any check uses it.
     */
    private int minAmount = 500;

    private void showSaveConfirmDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("退出前，是否保存并确认已修改过的信息？");
        builder.setPositiveButtonText("保存");
        builder.setNegativeButton("直接退出");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                Intent data = new Intent();
                data.putExtra("borrow_money", borrowMoney);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onNegClick() {
                finish();
            }
        });
        builder.create().show();
    }

    private void showAmountTipDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("借款金额");
        // minAmount fills the %d, so the tip shows 100 or 500 depending on the member type.
        builder.setMessage(String.format("金额：%d元-50万元 \n币种：人民币 \n\n备注：目前不支持外币与超大额借条 ", minAmount));
        builder.setPositiveButtonText("明确知晓");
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
    protected void initEventAndData(Bundle maps) {
        topBar = (HMTopBarView) findViewById(R.id.topBar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        tipIcon = (ImageView) findViewById(R.id.tip_icon);
        EditText moneyEdit = (EditText) findViewById(R.id.et_borrow_money);

        topBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                //修改了金额但未点确认，退出时弹窗提醒
                if (originalMoney != 0) {
                    // Example: opened with 1000 and a bound of 500, typing 2000 shows the save
                    // dialog, while 300 or an unchanged 1000 exits without asking.
                    if (borrowMoney >= minAmount && borrowMoney <= 500000 && borrowMoney != originalMoney) {
                        showSaveConfirmDialog();
                        return;
                    }
                }
                finish();
            }
        });
        UserInfo userInfo = UserManager.getInstance(this).getUserInfo();
        // Member type 110 lowers the minimum to 100; every other type uses 500.
        if (userInfo.getMemType() == 110) {
            //最低100
            minAmount = 100;
            moneyEdit.setHint("输入100-50万之间");
        } else {
            minAmount = 500;
            moneyEdit.setHint("输入500-50万之间");
        }
        borrowMoney = getIntent().getIntExtra("borrow_money", 0);
        // The snapshot is taken before prefilling, so the watcher's later updates to borrowMoney
        // leave it unchanged.
        originalMoney = borrowMoney;
        tipIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        moneyEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset first so empty or failed input counts as 0. Example: "3000000000"
                // overflows int, parseInt throws, and the amount stays 0, which is styled as out
                // of range.
                borrowMoney = 0;
                try {
                    if (!TextUtils.isEmpty(s)) {
                        borrowMoney = Integer.parseInt(s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //超出范围时按钮显示默认样式
                if (borrowMoney < minAmount) {
                    confirmButton.setBackgroundResource(R.drawable.create_sel_btn_default);
                    confirmButton.setTextColor(getResources().getColor(R.color.hb));
                } else if (borrowMoney > 500000) {
                    confirmButton.setBackgroundResource(R.drawable.create_sel_btn_default);
                    confirmButton.setTextColor(getResources().getColor(R.color.hb));
                } else {
                    confirmButton.setBackgroundResource(R.drawable.create_sel_btn_primary);
                    confirmButton.setTextColor(getResources().getColor(R.color.hg));
                }
            }
        });
        moneyEdit.requestFocus();
        // A prefilled amount passes through the watcher and styles the button; with none, the tip
        // dialog shows the allowed range first.
        if (borrowMoney > 0) {
            moneyEdit.setText(String.valueOf(borrowMoney));
            moneyEdit.setSelection(moneyEdit.length());
            //弹出键盘
            KeyboardUtils.toggleKeyboard(mContext);
        } else {
            showAmountTipDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_borrow_money;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == tipIcon) {
            showAmountTipDialog();
        } else if (v == confirmButton) {
            // The watcher only restyles the button, so the range is enforced here.
            if (borrowMoney < minAmount || borrowMoney > 500000) {
                showAmountTipDialog();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("amount", borrowMoney);
                    ShareReporter.report("borrow_intention_amount_confirm", jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent data = new Intent();
                data.putExtra("borrow_money", borrowMoney);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

}
