/*
 * Collects the payout account for an electronic IOU, either a bank card number or an Alipay
 * account, and returns it to the calling screen as an activity result. The starting type, number
 * and switch lock come from intent extras, or from the saved state after recreation, and the
 * matching input field is shown. Each field's text watcher keeps accountNumber, the preview line
 * and the confirm button's enabled state in step with what the user types. Alipay input is
 * returned straight away on confirm. Bank input is first sent to
 * BankCardPresenter.queryBankCardInfo, and within this class a bank result is returned only from
 * the "继续使用" button of the dialogs in onShareFinished or showShareUrl.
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
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.create.dict.CheckBankCardTypeEnum;
import com.hm.iou.create.elecborrow.ElecBorrowShareView;
import com.hm.iou.create.elecborrow.confirm.BankCardPresenter;
import com.hm.iou.create.elecnotice.CardNumberFormatter;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ContentDialog;

import org.json.JSONObject;

public class InputSendMoneyAccountActivity extends BaseActivity<BankCardPresenter> implements ElecBorrowShareView, View.OnClickListener {

    TextView tvAccountType;
    EditText etAlipayAccount;
    EditText etBankCardNumber;
    TextView tvAccountPreview;
    Button btnConfirm;

    /**
     * Holds the type code of the AccountTypeEnum value in use; switchToBankCard and switchToAlipay
     * reset it, and the watchers and confirm handler read it back.
     */
    protected int accountType;
    /**
     * Updated on every keystroke by whichever watcher fires, so it always mirrors the last edited
     * field; it can stay null if no extra was given and nothing has been typed.
     */
    protected String accountNumber;
    /**
     * When true, tapping the account-type label opens only the explanation dialog for the current
     * type, not the type picker.
     */
    protected boolean forbidSwitch = false;

    /**
     * Built lazily on the first tap of the type label and reused afterwards, so the listeners
     * attached to its content view are set only once.
     */
    private ContentDialog typeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_send_money_account;
    }

    @Override
    protected BankCardPresenter initPresenter() {
        return new BankCardPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Intent extras give the defaults; a non-null savedInstanceState then overrides all three,
        // so a recreated screen restores what the user had rather than what it was launched with.
        accountType = getIntent().getIntExtra("account_type", AccountTypeEnum.Bank.getType());
        accountNumber = getIntent().getStringExtra("account_number");
        forbidSwitch = getIntent().getBooleanExtra("forbid_switch", false);
        if (savedInstanceState != null) {
            accountType = savedInstanceState.getInt("account_type", AccountTypeEnum.Bank.getType());
            accountNumber = savedInstanceState.getString("account_number");
            forbidSwitch = savedInstanceState.getBoolean("forbid_switch", false);
        }

        // Views must be bound and watchers attached before the branch below, because setText there
        // fires the watchers to fill the preview and enable the button.
        initView();

        // Any type other than AliPay falls through to the bank branch, and switchToBankCard then
        // forces accountType to Bank.
        if (AccountTypeEnum.AliPay.getType() == accountType) {
            switchToAlipay();
            if (!TextUtils.isEmpty(accountNumber)) {
                etAlipayAccount.setText(accountNumber);
                etAlipayAccount.setSelection(etAlipayAccount.length());
            } else {
                showAccountInfoTip();
            }
        } else {
            switchToBankCard();
            if (!TextUtils.isEmpty(accountNumber)) {
                // Spaces are stripped because the bank watcher only trims the ends, so a passed-in
                // "6222 0000 1234" would otherwise be kept and formatted with its spaces still in
                // it.
                accountNumber = accountNumber.replace(" ", "");
                etBankCardNumber.setText(accountNumber);
                etBankCardNumber.setSelection(etBankCardNumber.length());
            } else {
                showAccountInfoTip();
            }
        }

    }

    /**
     * 弹出账户信息的提示框
     */
    private void showAccountInfoTip() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("汇款账号");
        // 3 is Gravity.LEFT, so the long warning is left-aligned.
        builder.setMessageGravity(3);
        builder.setMessage("汇款账号无效或错误，将直接导致您的借条合同失效，请务必填写真实的账号信息");
        builder.setPositiveButtonText("明确知晓");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Brings the keyboard back once the user acknowledges the warning, since the
                // dialog opens over the focused field.
                KeyboardUtils.toggleKeyboard(mContext);
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    /**
     * Binds views, routes the four clickable views to onClick, and sets up per-field filtering and
     * validation.
     */
    private void initView() {
        tvAccountType = (TextView) findViewById(R.id.tv_input_account_number);
        etAlipayAccount = (EditText) findViewById(R.id.et_input_alipay_account);
        etBankCardNumber = (EditText) findViewById(R.id.et_input_bank_card);
        tvAccountPreview = (TextView) findViewById(R.id.tv_account_preview);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);


        findViewById(R.id.tv_input_account_number).setOnClickListener(this);
        findViewById(R.id.ll_account_type).setOnClickListener(this);
        findViewById(R.id.tv_account_info_tip).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // The first filter deletes spaces from any typed or pasted text before it reaches the
        // field, and the LengthFilter then caps the field at 32 characters.
        etAlipayAccount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //过滤空格
                return source.toString().replace(" ", "");
            }
        }, new InputFilter.LengthFilter(32)});

        // The bank field gets only the length cap and no space filter; spaces are dealt with by
        // trim in its watcher and by the replace in initEventAndData.
        etBankCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});

        etAlipayAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The replace repeats the input filter's work so that accountNumber carries no
                // spaces even if text arrives by another path.
                accountNumber = s.toString().replace(" ", "");
                if (accountNumber.length() > 0) {
                    tvAccountPreview.setVisibility(View.VISIBLE);
                } else {
                    tvAccountPreview.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.matchesRegex(accountNumber, "^[1][0-9]{10}$")
                        || StringUtils.matchesRegex(accountNumber, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }

                tvAccountPreview.setText(accountNumber);
            }
        });

        etBankCardNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only leading and trailing whitespace is removed here; inner spaces stay in
                // accountNumber.
                accountNumber = s.toString().trim();
                if (accountNumber.length() > 0) {
                    tvAccountPreview.setVisibility(View.VISIBLE);
                } else {
                    tvAccountPreview.setVisibility(View.INVISIBLE);
                }
                // Any length of 4 or more enables confirm; the real check of the card happens
                // later through the presenter on confirm.
                if (accountNumber.length() < 4) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }

                // The preview is refreshed only while the type is Bank; this matters when the
                // picker clears this field while the type is still AliPay, where the old preview
                // text is hidden but not replaced.
                AccountTypeEnum accountTypeEnum = AccountTypeEnum.getInstance(accountType);
                if (accountTypeEnum.equals(AccountTypeEnum.Bank)) {  //银行卡号
                    String bankCardNumber = CardNumberFormatter.formatWithSpaces(accountNumber);
                    tvAccountPreview.setText(bankCardNumber);
                }
            }
        });
    }

    @Override
    public void onShareFinished() {

        // Reuses the preview text, which in bank mode is the space-formatted card number, as the
        // first line of the warning.
        String str = tvAccountPreview.getText().toString() + "\n" + "此号码非中国境内银行正常卡号，存在一定风险，是否需要更换卡号？";

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("异常提示");
        builder.setMessageGravity(3);
        builder.setMessage(str);
        builder.setPositiveButtonText("更换卡号");
        builder.setNegativeButton("继续使用");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
            }

            @Override
            public void onNegClick() {
                AccountTypeEnum accountTypeEnum = AccountTypeEnum.getInstance(accountType);
                // "更换卡号" just closes the dialog so the user can edit; only "继续使用" returns the
                // current number despite the warning.
                returnResult(accountTypeEnum, accountNumber);
            }
        });
        builder.create().show();

    }

    @Override
    public void showShareUrl(String url) {
        // Shows the preview number followed by the text passed in as url, with the same
        // change-or-keep choice as onShareFinished.
        String str = tvAccountPreview.getText().toString() + "\n" + url;
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessageGravity(3);
        builder.setMessage(str);
        builder.setPositiveButtonText("更换卡号");
        builder.setNegativeButton("继续使用");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
            }

            @Override
            public void onNegClick() {
                AccountTypeEnum accountTypeEnum = AccountTypeEnum.getInstance(accountType);
                returnResult(accountTypeEnum, accountNumber);
            }
        });
        builder.create().show();
    }

    /**
     * Hides the Alipay field, forces the type to Bank whatever it was before, relabels the type
     * and focuses the card field with the keyboard up.
     */
    protected void switchToBankCard() {
        etAlipayAccount.setVisibility(View.GONE);
        etBankCardNumber.setVisibility(View.VISIBLE);

        // Forcing the type here is what turns any unknown type code from the intent or saved state
        // into Bank.
        accountType = AccountTypeEnum.Bank.getType();
        tvAccountType.setText(R.string.string_account_bank_card);
        etBankCardNumber.requestFocus();
        showSoftKeyboard();
    }

    protected void switchToAlipay() {
        etAlipayAccount.setVisibility(View.VISIBLE);
        etBankCardNumber.setVisibility(View.GONE);

        accountType = AccountTypeEnum.AliPay.getType();
        tvAccountType.setText(R.string.string_account_alipay);
        etAlipayAccount.requestFocus();
        showSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view id across the four listeners registered in initView.
        int i = v.getId();
        if (R.id.tv_input_account_number == i) {
            // With switching locked, the tap is passed to the type explanation branch below by
            // clicking ll_account_type in code.
            if (forbidSwitch) {
                findViewById(R.id.ll_account_type).performClick();
            } else {
                if (typeDialog == null) {
                    View typeView = LayoutInflater.from(mContext).inflate(R.layout.create_view_dialog_input_account_which_style, null);
                    typeView.findViewById(R.id.tv_btn_transfer_by_url).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeDialog.dismiss();
                            // The target field is cleared only when the type really changes, so
                            // picking the current type again keeps what was typed. The clear runs
                            // before the switch, while accountType still holds the old type.
                            if (AccountTypeEnum.Bank.getType() != accountType) {
                                etBankCardNumber.setText("");
                            }
                            switchToBankCard();
                        }
                    });
                    typeView.findViewById(R.id.tv_by_alipay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeDialog.dismiss();
                            if (AccountTypeEnum.AliPay.getType() != accountType) {
                                etAlipayAccount.setText("");
                            }
                            switchToAlipay();
                        }
                    });
                    typeView.findViewById(R.id.tv_by_ta_account).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeDialog.dismiss();
                            // This option never changes the type; it only shows a warning whose
                            // first 16 characters get one colour and the rest of the text (up to
                            // index 59) another, and its button just closes it.
                            SpannableString sp = new SpannableString("使用非本人账户汇款存在很大风险！\n\n如果您提供的是父母或配偶的账户，将导致您签署的借条无效，请切换为您本人实名的账户。");
                            sp.setSpan(new ForegroundColorSpan(0xFFFF0404), 0, 16, 0);
                            sp.setSpan(new ForegroundColorSpan(0xFF030303), 16, 59, 0);
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                            builder.setTitle("警方提示");
                            builder.setPositiveButtonText("重新选择");
                            builder.setMessage(sp);
                            builder.create().show();
                        }
                    });
                    ContentDialog.Builder builder = new ContentDialog.Builder(mContext);
                    builder.setTitle("汇款工具");
                    builder.setContentView2(typeView);
                    builder.setGravity(Gravity.TOP);
                    builder.setTheme(R.style.top_in_out_dialog);
                    typeDialog = builder.create();
                }
                typeDialog.show();
            }
        } else if (R.id.ll_account_type == i) {
            // The current type is worked out from the label text, compared against string
            // resources. This only works while the labels set in switchToBankCard and switchToAlipay use
            // those same resources.
            String text = tvAccountType.getText().toString();
            if (mContext.getResources().getString(R.string.string_account_alipay).equals(text)) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("汇款工具");
                builder.setMessageGravity(3);
                builder.setMessage("通过我的【支付宝】汇款，资金经过第三方正规机构，交易数据安全有效，举证方便。");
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
            } else if (mContext.getResources().getString(R.string.string_account_bank_card).equals(text)) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("汇款工具");
                builder.setMessageGravity(3);
                builder.setMessage("通过我的【银行卡】汇款，资金经过第三方正规银行，交易数据安全有效，举证方便，可以通过“银行APP查验交易记录”。");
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
        } else if (R.id.tv_account_info_tip == i) {
            showAccountInfoTip();
        } else if (R.id.btn_confirm == i) {
            // Bank numbers go to the presenter for a card check instead of being returned here, so
            // this screen stays open until a later dialog returns or the user edits.
            if (AccountTypeEnum.getInstance(accountType) == AccountTypeEnum.Bank) {
                //检测一下银行卡的真实性
                mPresenter.queryBankCardInfo(accountNumber, CheckBankCardTypeEnum.Send);

                // The analytics report is sent whatever the check result will be, and any JSON or
                // reporting exception is only printed so it never blocks the confirm flow.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("accountType", AccountTypeEnum.Bank.getName());
                    jsonObject.put("account", accountNumber);
                    ShareReporter.report("borrow_app_sign_account_confirm", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Alipay input has already passed the pattern check in its watcher, so it is
                // returned at once and the activity finishes.
                returnResult(AccountTypeEnum.getInstance(accountType), accountNumber);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("accountType", AccountTypeEnum.AliPay.getName());
                    jsonObject.put("account", accountNumber);
                    ShareReporter.report("borrow_app_sign_account_confirm", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the intent extras read in initEventAndData, so the same reads work on both
        // launch and restore.
        outState.putInt("account_type", accountType);
        outState.putString("account_number", accountNumber);
        outState.putBoolean("forbid_switch", forbidSwitch);
    }

    protected void returnResult(AccountTypeEnum accountType, String accountNumber) {
        Intent intent = new Intent();
        // The enum itself, not its int code, is put into the extra through the Serializable
        // overload, so callers must read it back as a serializable extra.
        intent.putExtra("account_type", accountType);
        intent.putExtra("account_number", accountNumber);
        setResult(RESULT_OK, intent);
        finish();
    }
}
