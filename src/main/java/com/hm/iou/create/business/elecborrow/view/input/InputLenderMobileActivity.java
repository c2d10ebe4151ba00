/*
 * Collects the counterpart's mobile number and returns it as the "lender_mobile" result extra.
 * Views are injected by the generated binding, which also routes the address-book icon and the
 * confirm button to onClick. A text watcher copies every change into lenderMobile and enables
 * confirm only for an 11-digit number starting with 1. Tapping the icon opens the contacts picker
 * with request code 101, and onActivityResult strips formatting from the picked number before
 * placing it in the field.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.tools.PhoneUtil;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

/**
 * 对方手机号
 */
public class InputLenderMobileActivity extends BaseActivity {


    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_input_lender_mobile)
    EditText mEtLenderMobile;
    @BindView(R2.id.iv_input_lender_mobile)
    ImageView ivSelectMobile;
    @BindView(R2.id.view_create_top_bar_input_okay)
    Button mBtnOk;

    /**
     * Mirror of the input text, updated by the watcher; confirm returns it as is.
     */
    private String lenderMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_lender_mobile;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        lenderMobile = getIntent().getStringExtra("lender_mobile");

        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                showSelfMobileTip();
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        // For example, "13800138000" (a 1 followed by ten digits) enables confirm, while
        // "+8613800138000" does not, which is why picked contacts are cleaned first.
        mEtLenderMobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lenderMobile = String.valueOf(s);
                if (StringUtils.matchesRegex(lenderMobile, "^[1][0-9]{10}$")) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });
        // Set after the watcher is attached, so a passed-in number also fills lenderMobile and
        // sets the button state.
        if (!TextUtils.isEmpty(lenderMobile)) {
            mEtLenderMobile.setText(String.valueOf(lenderMobile));
        }
        mEtLenderMobile.setSelection(mEtLenderMobile.length());
        KeyboardUtils.toggleKeyboard(mContext);

        // The tip appears only when no number was passed in, so on a first entry the user sees it
        // before typing.
        if (TextUtils.isEmpty(lenderMobile)) {
            showSelfMobileTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果需要把联系人信息显示这里
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String phone = PhoneUtil.getRecipientMobilePhone(mContext, uri);
                // A null phone, for example a contact without a number, leaves the field
                // unchanged.
                if (phone != null) {
                    Log.i("\u8054\u7cfb\u4eba\u624b\u673a\u53f7", phone);
                    // The removals run in order: "+86 138-0013-8000" becomes "+86138-0013-8000",
                    // then "+8613800138000", then "13800138000". replace drops every "+86"
                    // occurrence, not only a leading one.
                    String temp = phone.replace(" ", "");
                    temp = temp.replace("-", "");
                    temp = temp.replace("+86", "");
                    // setText fires the watcher, so the cleaned number is validated like typed
                    // input.
                    mEtLenderMobile.setText(temp);
                    mEtLenderMobile.setSelection(mEtLenderMobile.length());
                }
            }
        }
    }

    private void showSelfMobileTip() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("\u5bf9\u65b9\u624b\u673a\u53f7");
        builder.setMessage("\u3010\u91cd\u8981\u53f7\u7801\u3011\u5f53\u534f\u8bae\u751f\u6210\u4e4b\u540e\uff0c\u4f1a\u901a\u8fc7\u8be5\u624b\u673a\u53f7\u7801\u4ee5\u77ed\u4fe1\u65b9\u5f0f\u901a\u77e5\u5bf9\u65b9\u7b7e\u6536\u3002");
        builder.setPositiveButtonText("\u660e\u786e\u77e5\u6653");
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
    protected BasePresenter initPresenter() {
        return null;
    }


    /**
     * Both ids are wired by the generated binding, which calls this through a debounced listener.
     */
    @OnClick({R2.id.iv_input_lender_mobile, R2.id.view_create_top_bar_input_okay})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_input_lender_mobile == id) {
            PhoneUtil.openAddressBook(mContext, 101);
        } else if (R.id.view_create_top_bar_input_okay == id) {

            // Confirm is enabled only while the watcher's pattern matches, so lenderMobile holds
            // the validated text here.
            Intent data = new Intent();
            data.putExtra("lender_mobile", lenderMobile);
            setResult(Activity.RESULT_OK, data);
            finish();

        }


    }
}
