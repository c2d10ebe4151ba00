/*
 * Collects the lender's email address and hands it back to the caller as the "lender_email" result
 * extra. The starting value comes from the same extra in the launching intent. A text watcher
 * keeps lenderEmail in step with the input and enables confirm only while the text matches an
 * email pattern. When nothing was passed in, the tip dialog is shown and the field is prefilled
 * from the current user's stored mail address. A candidate button requests an option list, caches
 * it in emailList once the request succeeds, and offers it in a reusable action sheet; the pending
 * request is disposed in onDestroy.
 */
package com.hm.iou.create.business.elecborrow.view.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.R;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.user.UserManager;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 出借人邮箱
 */
public class InputLenderEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText etEmail;
    private Button btnConfirm;
    /**
     * Mirror of the input text, rewritten by the text watcher on every change; this is the value
     * confirm reports and returns.
     */
    private String lenderEmail;
    /**
     * Stays null until the option request succeeds; once it is non-null, later taps reuse it
     * instead of requesting again.
     */
    private List<String> emailList;
    /**
     * Built on first use from emailList and then reused, so it always shows the list it was built
     * with.
     */
    private ListActionSheetDialog emailDialog;
    /**
     * Handle to the last started option request, kept only so onDestroy can dispose it.
     */
    private Disposable requestDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_lender_email;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {

        // May be null when the caller omitted the extra; the two prefill branches below depend on
        // it.
        lenderEmail = getIntent().getStringExtra("lender_email");

        HMTopBarView topBarView = findViewById(R.id.top_bar);
        btnConfirm = findViewById(R.id.view_create_top_bar_input_okay);
        etEmail = findViewById(R.id.et_input_lender_email);

        topBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                showSelfEmailTip();
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        btnConfirm.setOnClickListener(this);
        findViewById(R.id.iv_input_lender_candidate).setOnClickListener(this);

        etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lenderEmail = String.valueOf(s);
                if (StringUtils.matchesRegex(lenderEmail, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });

        if (!TextUtils.isEmpty(lenderEmail)) {
            etEmail.setText(String.valueOf(lenderEmail));
        }
        // Focus goes to the field with the cursor at the end of any prefilled text before the
        // keyboard is toggled.
        etEmail.requestFocus();
        etEmail.setSelection(etEmail.length());
        KeyboardUtils.toggleKeyboard(mContext);

        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra and an empty one
        // both take this branch.
        if (TextUtils.isEmpty(lenderEmail)) {
            showSelfEmailTip();
            UserInfo userInfo = UserManager.getInstance(InputLenderEmailActivity.this).getUserInfo();
            // This setText fires the watcher, so lenderEmail becomes the stored address, and
            // confirm enables if that address matches the pattern.
            etEmail.setText(StringUtils.nullToEmpty(userInfo.getMailAddr()));
            etEmail.setSelection(etEmail.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            // Reporting errors are caught and printed so that a failed report never stops the
            // result from being returned.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", lenderEmail);
                ShareReporter.report("borrow_app_sign_email_confirm", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent data = new Intent();
            data.putExtra("lender_email", lenderEmail);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.iv_input_lender_candidate) {
            // A cached list opens the sheet directly; otherwise the list is requested first and
            // the sheet opens on success.
            if (emailList != null) {
                showEmailCandidates();
            } else {
                io.reactivex.Flowable observable = CreateApi.fetchOptionList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(RxSchedulers.applySchedulers());

                ProgressObserver<List<String>> observer = new ProgressObserver<List<String>>(this) {
                    @Override
                    public void onError(Throwable e, String code, String msg) {

                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        emailList = result;
                        showEmailCandidates();
                    }
                };
                observable.subscribe(observer);
                requestDisposable = (Disposable) observer;
            }
        }
    }

    private void showEmailCandidates() {
        // Both a null and an empty list end in a toast instead of an empty sheet.
        if (emailList == null || emailList.isEmpty()) {
            toastErrorMessage("\u6682\u672a\u627e\u5230\u76f8\u5173\u90ae\u7bb1\uff0c\u8bf7\u624b\u52a8\u8f93\u5165");
            return;
        }
        if (emailDialog == null) {
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(mContext);
            builder.setItems(emailList);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // setText triggers the watcher, so a picked address updates lenderEmail and
                    // the confirm state like typed text.
                    etEmail.setText(item);
                    etEmail.setSelection(etEmail.length());
                }
            });
            emailDialog = builder.create();
        }
        emailDialog.show();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch; only its positive button closes
     * it, and that button toggles the keyboard back.
     */
    private void showSelfEmailTip() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("\u672c\u4eba\u90ae\u7bb1");
        builder.setMessage("\u3010\u91cd\u8981\u90ae\u7bb1\u3011\u51fa\u501f\u4eba\u5728\u534f\u8bae\u4e2d\u5199\u660e\u7684\u624b\u673a\u53f7\u7801\u3001\u7535\u5b50\u90ae\u7bb1\u7b49\u8054\u7cfb\u65b9\u5f0f\uff0c\u5747\u4e3a\u5404\u65b9\u4e4b\u95f4\u7ea0\u7eb7\u76f8\u5173\u6750\u6599\u6709\u6548\u9001\u8fbe\u5730\u5740\u3002");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a still-running option request from calling showEmailCandidates on a
        // destroyed activity.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }
}
