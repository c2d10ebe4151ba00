/*
 * Collects a money-receiving account, either a bank card number or an Alipay account, and hands it
 * back to the calling activity as a result. The type and number arrive as intent extras
 * "account_type" and "account_number", or from the saved bundle after recreation, and they pick
 * which of the two input fields is shown. Text watchers keep the tip line and the confirm button
 * in step with the visible field. The switch methods fall back to account data from
 * BorrowAccountPresenter when a field is empty. Confirm reports the entry and passes it to the
 * presenter, whose ElecBorrowSignView2 callbacks either fill a field, show a warning dialog or end
 * the screen through returnResult.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.create.R;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.create.elecborrow.ElecBorrowSignView2;
import com.hm.iou.create.elecborrow.confirm.BorrowAccountPresenter;
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.create.dict.CheckBankCardTypeEnum;
import com.hm.iou.create.elecnotice.CardNumberFormatter;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ContentDialog;

import org.json.JSONObject;

/**
 * 输入收款账号页面
 */
public class InputReceiveMoneyAccountActivity extends BaseActivity<BorrowAccountPresenter> implements ElecBorrowSignView2, View.OnClickListener {

    TextView tvAccountTypeLabel;
    EditText etAliPayAccount;
    EditText etBankCardNumber;
    /**
     * Mirrors the entered account, and its current text also becomes the start of the message in
     * the two warning dialogs opened by showShareLink and onSignFinished.
     */
    TextView tvTipText;
    Button btnConfirm;

    /**
     * Holds an AccountTypeEnum type code rather than the enum itself; it is converted back with
     * AccountTypeEnum.getInstance, and switchToBankCard and switchToAlipay overwrite it.
     */
    protected int accountType;
    /**
     * Set only from the intent or the saved bundle; typing does not update it, so
     * onSaveInstanceState stores the value that was received.
     */
    protected String accountNumber;

    /**
     * Built on the first tap of the type label and reused on every later tap.
     */
    private ContentDialog accountTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_input_account_layout;
    }

    @Override
    protected BorrowAccountPresenter initPresenter() {
        return new BorrowAccountPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // With no extra, the screen starts as a bank card entry.
        accountType = getIntent().getIntExtra("account_type", AccountTypeEnum.Bank.getType());
        accountNumber = getIntent().getStringExtra("account_number");
        // After recreation the saved values replace the intent extras.
        if (bundle != null) {
            accountType = bundle.getInt("account_type", AccountTypeEnum.Bank.getType());
            accountNumber = bundle.getString("account_number");
        }

        tvAccountTypeLabel = findViewById(R.id.tv_account_type_label);
        etAliPayAccount = findViewById(R.id.et_alipay_account);
        etBankCardNumber = findViewById(R.id.et_bankcard_number);
        tvTipText = findViewById(R.id.tv_tip_text);
        btnConfirm = findViewById(R.id.btn_confirm);
        

        findViewById(R.id.tv_account_type_label).setOnClickListener(this);
        findViewById(R.id.iv_icon_help).setOnClickListener(this);
        findViewById(R.id.iv_immediate_binding).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Any type code other than the AliPay one is handled as a bank card.
        if (AccountTypeEnum.AliPay.getType() == accountType) {
            switchToAlipay();
            // The watchers are attached later in initView, so this setText does not update the
            // confirm button or the tip.
            if (!TextUtils.isEmpty(accountNumber)) {
                etAliPayAccount.setText(accountNumber);
                etAliPayAccount.setSelection(etAliPayAccount.length());
            }else{
                showReceiveAccountTip();
            }
        } else {
            switchToBankCard();
            if (!TextUtils.isEmpty(accountNumber)) {
                // Spaces are removed before the value is shown and kept, so "6222 0200" becomes
                // "62220200".
                accountNumber = accountNumber.replace(" ", "");
                etBankCardNumber.setText(accountNumber);
                etBankCardNumber.setSelection(etBankCardNumber.length());
            }else{
                showReceiveAccountTip();
            }
        }

        // Called after the switch above, so that switch has already read the presenter's stored
        // account before this load runs.
        mPresenter.loadAccountInfo(accountType);

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("account_type", accountType);
        bundle.putString("account_number", accountNumber);
    }

    private void initView() {
        // Filters run in array order: the first returns the input with spaces removed, so typed or
        // pasted spaces never reach the field, and LengthFilter then caps the field at 32
        // characters.
        etAliPayAccount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                return charSequence.toString().replace(" ", "");
            }
        }, new InputFilter.LengthFilter(32)});
        // The card field has only the 32-character cap, so spaces can still be entered here.
        etBankCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});

        etAliPayAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the tip's layout space while the field is
                // empty.
                String strText = text.toString().replace(" ", "");
                if (strText.length() > 0) {
                    tvTipText.setVisibility(View.VISIBLE);
                } else {
                    tvTipText.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.matchesRegex(strText, "^[1][0-9]{10}$") ||
                        StringUtils.matchesRegex(strText, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
                tvTipText.setText(strText);
            }
        });

        etBankCardNumber.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // trim only removes spaces at the ends, so inner spaces count toward the length.
                String strText = text.toString().trim();
                if (strText.length() > 0) {
                    tvTipText.setVisibility(View.VISIBLE);
                } else {
                    tvTipText.setVisibility(View.INVISIBLE);
                }

                // Four or more characters enable confirm: "6222" enables it, while "622" disables
                // it.
                if (strText.length() < 4) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
                // The formatted tip is written only while the type is Bank, so the tip is left
                // unchanged when this watcher fires during a switch that has not yet set
                // accountType.
                if (AccountTypeEnum.getInstance(accountType).equals(AccountTypeEnum.Bank)) {
                    String formatted = CardNumberFormatter.formatWithSpaces(strText);
                    tvTipText.setText(formatted);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.tv_account_type_label == id) {
            // The row listeners below read accountTypeDialog only when clicked, by which time it
            // has been assigned at the end of this block.
            if (accountTypeDialog == null) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_account_type, null);
                // The ll_wx_applet row switches the entry to a bank card.
                View viewWX = contentView.findViewById(R.id.ll_wx_applet);
                viewWX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountTypeDialog.dismiss();
                        switchToBankCard();
                    }
                });

                View viewAlipay = contentView.findViewById(R.id.ll_alipay);
                viewAlipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountTypeDialog.dismiss();
                        switchToAlipay();
                    }
                });

                // This row closes the picker and shows a warning only; the account type stays as
                // it was.
                View viewThirdAccount = contentView.findViewById(R.id.ll_check_third_account);
                viewThirdAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountTypeDialog.dismiss();
                        SpannableString ss = new SpannableString("使用非本人账户收款存在很大风险！\n\n如果您提供的是父母或者配偶的个人收款账户，对方在打款时发现姓名不一致可能导致被拒风险；\n\n如果您提供的是朋友账户，后续还款和举证过程会非常麻烦，切勿尝试。");

                        ForegroundColorSpan fcsRed = new ForegroundColorSpan(0xFFFF0404);
                        ForegroundColorSpan fcsDark = new ForegroundColorSpan(0xFF030303);

                        // Span ends are exclusive, so the first span colors characters 0 to 15 and
                        // the second colors 16 to 94; changing the message text means these
                        // indices must be changed to match.
                        ss.setSpan(fcsRed, 0, 16, 0);

                        ss.setSpan(fcsDark, 16, 95, 0);

                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                        builder.setTitle("警方提示");
                        builder.setPositiveButtonText("重新选择");
                        builder.setMessage(ss);
                        CommonDialog commonDialog = builder.create();
                        commonDialog.show();
                    }
                });


                ContentDialog.Builder builder = new ContentDialog.Builder(mContext);
                builder.setTitle("收款工具");
                builder.setContentView2(contentView);
                // Anchored to the top of the screen and animated with the action-sheet style.
                builder.setGravity(Gravity.TOP);
                builder.setTheme(R.style.ActionSheetDialogAnim);
                accountTypeDialog = builder.create();
            }

            accountTypeDialog.show();

        } else if (R.id.iv_icon_help == id) {
            String strTitle = tvAccountTypeLabel.getText().toString();
            // Which help dialog is shown depends on the label text matching the string resources
            // that switchToBankCard and switchToAlipay set. A label with any other text shows nothing.
            if (mContext.getResources().getString(R.string.receive_account_type_alipay).equals(strTitle)) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("支付宝收款");
                builder.setMessageGravity(Gravity.LEFT);
                builder.setMessage("通过【本人支付宝】汇款，资金经过第三方正规机构，交易数据安全有效，举证方便，并且无法伪造。");
                builder.setPositiveButtonText("知道了");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        // Pressing the positive button toggles the soft keyboard.
                        KeyboardUtils.toggleKeyboard(mContext);
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.create().show();
            } else if (mContext.getResources().getString(R.string.receive_account_type_bank).equals(strTitle)) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("银行卡收款");
                builder.setMessageGravity(Gravity.LEFT);
                builder.setMessage("通过我的【银行卡】收款，资金经过第三方正规银行，交易数据安全有效，举证方便，并且无法伪造。可以通过“银行APP”查验交易记录。");
                builder.setPositiveButtonText("知道了");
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

        } else if (R.id.iv_immediate_binding == id) {
            // The binding icon only shows the account warning dialog again.
            showReceiveAccountTip();
        } else if (R.id.btn_confirm == id) {
            // The stored type code decides which field is submitted, not which field happens to be
            // visible.
            if (AccountTypeEnum.getInstance(accountType) == AccountTypeEnum.Bank) {
                //银行卡
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("accountType", AccountTypeEnum.Bank.getName());
                    jsonObj.put("account", etBankCardNumber.getText().toString());
                    ShareReporter.report("borrow_complete_info_receive_account", jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passes the card field text as typed; the presenter's answer comes back through
                // the view callbacks below.
                mPresenter.queryBankCardInfo(etBankCardNumber.getText().toString(), CheckBankCardTypeEnum.Receive);
            } else {
                //支付宝
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("accountType", AccountTypeEnum.AliPay.getName());
                    jsonObj.put("account", etAliPayAccount.getText().toString());
                    ShareReporter.report("borrow_complete_info_receive_account", jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPresenter.saveAlipayAccount(etAliPayAccount.getText().toString());
            }
        }
    }

    @Override
    public void showShareLink(String url) {
        // The message is the current tip text, a newline, then the given url.
        String strTipText = tvTipText.getText().toString();
        strTipText += "\n" + url;

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessageGravity(Gravity.LEFT);
        builder.setMessage(strTipText);
        builder.setPositiveButtonText("更换卡号");
        builder.setNegativeButton("继续使用");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {

            }

            @Override
            public void onNegClick() {
                // Only the negative "继续使用" button finishes the screen; the positive handler does
                // nothing here.
                returnResult(AccountTypeEnum.getInstance(accountType), etBankCardNumber.getText().toString());
            }
        });
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onSignFinished() {
        // Builds the same two-button dialog as showShareLink, but appends a fixed warning instead
        // of a url.
        String strTipText = tvTipText.getText().toString();
        strTipText += "\n此号码非中国境内银行正常卡号，存在一定风险，是否继续使用？";

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("异常提示");
        builder.setMessageGravity(Gravity.LEFT);
        builder.setMessage(strTipText);
        builder.setPositiveButtonText("更换卡号");
        builder.setNegativeButton("继续使用");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {

            }

            @Override
            public void onNegClick() {
                // Returns the card field text under the current account type, as in showShareLink.
                returnResult(AccountTypeEnum.getInstance(accountType), etBankCardNumber.getText().toString());
            }
        });
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showSignUrl(String cardNumber) {
        // Setting the text runs the card watcher, which refreshes the tip and the confirm button.
        etBankCardNumber.setText(cardNumber);
        etBankCardNumber.setSelection(etBankCardNumber.length());
    }

    @Override
    public void showContractPdf(String pdfUrl) {
        // Finishes the screen with the AliPay type and the given string as the account number.
        returnResult(AccountTypeEnum.AliPay, pdfUrl);
    }

    @Override
    public void showErrorMessage(String errMsg) {
        // Writes the given string into the Alipay field, which runs its watcher and re-checks the
        // confirm button against the Alipay patterns.
        etAliPayAccount.setText(errMsg);
        etAliPayAccount.setSelection(etAliPayAccount.length());
    }

    protected void returnResult(AccountTypeEnum accountType, String accountNumber) {
        Intent intent = new Intent();
        // Here the type is put as the enum, which is Serializable, whereas the incoming
        // "account_type" extra is read as an int.
        intent.putExtra("account_type", accountType);
        intent.putExtra("account_number", accountNumber);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    protected void switchToBankCard() {
        // Keeps any text already in the card field and asks the presenter only when the field is
        // empty.
        String strBankCardNumber = etBankCardNumber.getText().toString();
        if (TextUtils.isEmpty(strBankCardNumber)) {
            strBankCardNumber = mPresenter.getBankCardNo();
        }

        etAliPayAccount.setVisibility(View.GONE);
        etBankCardNumber.setVisibility(View.VISIBLE);
        // Once initView has run, this setText fires the card watcher while accountType still holds
        // the previous type, so coming from Alipay the tip is not formatted there.
        etBankCardNumber.setText(strBankCardNumber);

        etBankCardNumber.setSelection(etBankCardNumber.length());

        // Sets the tip directly because the watcher may not be attached yet or may have skipped
        // the update.
        tvTipText.setText(strBankCardNumber);
        // The type and label are changed only after the text is set; the help icon later relies on
        // this label text.
        accountType = AccountTypeEnum.Bank.getType();
        tvAccountTypeLabel.setText(R.string.receive_account_type_bank);
        //获取焦点
        etBankCardNumber.requestFocus();
        showSoftKeyboard();
    }

    /**
     * This is the Alipay counterpart of switchToBankCard. It keeps existing field text, otherwise
     * falls back to the presenter's stored Alipay account, and hides the card field.
     */
    protected void switchToAlipay() {
        String strAliPayAccount = etAliPayAccount.getText().toString();
        if (TextUtils.isEmpty(strAliPayAccount)) {
            strAliPayAccount = mPresenter.getAlipayAccount();
        }

        etAliPayAccount.setVisibility(View.VISIBLE);
        etBankCardNumber.setVisibility(View.GONE);

        // Fires the Alipay watcher once it is attached, which re-checks the value against the
        // phone and email patterns and enables or disables confirm.
        etAliPayAccount.setText(strAliPayAccount);
        etAliPayAccount.setSelection(etAliPayAccount.length());

        // Sets the tip directly because during initEventAndData no watcher is attached yet.
        tvTipText.setText(strAliPayAccount);
        accountType = AccountTypeEnum.AliPay.getType();
        tvAccountTypeLabel.setText(R.string.receive_account_type_alipay);
        //获取焦点
        etAliPayAccount.requestFocus();
        showSoftKeyboard();
    }

    /**
     * Shown at start when no account number was passed in, and from the binding icon.
     */
    private void showReceiveAccountTip(){
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("收款账号");
        builder.setMessageGravity(Gravity.LEFT);
        builder.setMessage("收款帐号无效或者错误，将直接导致您的借条合同失效，请务必填写各自真实的帐号信息。");
        builder.setPositiveButtonText("明确知晓");
        // Together with the outside-touch setting below, this leaves the positive button as the
        // only way to close the dialog.
        builder.setCancelable(false);
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Toggles the soft keyboard when the warning is acknowledged.
                KeyboardUtils.toggleKeyboard(mContext);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.setCanceledOnTouchOutside(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }
}
