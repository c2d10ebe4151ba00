/*
 * Lets the user enter the borrower's email, enabling the confirm button only while the text
 * matches an email pattern, and returns the value to the caller as the "borrower_email" result
 * extra. The starting value comes from the intent; when it is empty, a notice dialog is shown and
 * the current user's own mail address is filled in. A list icon loads candidate addresses once
 * through CreateApi, caches them and shows them in an action sheet whose choice replaces the text.
 * The text watcher keeps borrowerEmail in step with the field, so the other methods read the
 * field's current value through it.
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
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.user.UserManager;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.util.List;

import org.json.JSONObject;

public class InputBorrowEmailActivity extends BaseActivity implements View.OnClickListener {
    EditText emailEdit;
    /**
     * Set from the intent first, so it may be null until the watcher runs on a text change.
     */
    private String borrowerEmail;
    private Button confirmButton;
    /**
     * Null means not fetched yet; an empty list means fetched with no results.
     */
    private List<String> emailList;

    /**
     * Built on first display and then reused, so its items are those of emailList at that time.
     */
    private ListActionSheetDialog emailListDialog;
    private ImageView emailListIcon;
    /**
     * Subscription of the email-list request, disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable disposable;

    private void showEmailList() {
        // An empty fetched list only shows a toast; because emailList is no longer null, later
        // taps will not fetch again.
        if (emailList == null || emailList.isEmpty()) {
            toastErrorMessage("暂未找到相关邮箱，请手动输入");
            return;
        }
        if (emailListDialog == null) {
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(mContext);
            builder.setItems(emailList);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int which, String item) {
                    emailEdit.setText(item);
                    // setText has already run the watcher, which set borrowerEmail to item, so
                    // this puts the cursor at the end of the chosen address.
                    emailEdit.setSelection(borrowerEmail.length());
                }
            });
            emailListDialog = builder.create();
        }
        emailListDialog.show();
    }

    private void showSelfEmailTip() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("本人邮箱");
        builder.setMessage("【重要邮箱】借款人在协议中写明的手机号码、电子邮箱等联系方式，均为各方之间纠纷相关材料有效送达地址。");
        builder.setPositiveButtonText("明确知晓");
        // The dialog cannot be dismissed by back or outside taps; only the positive button closes
        // it, which also toggles the soft keyboard.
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
    protected void initEventAndData(Bundle savedInstanceState) {
        borrowerEmail = getIntent().getStringExtra("borrower_email");
        HMTopBarView topBar = (HMTopBarView) findViewById(R.id.topBar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        emailListIcon = (ImageView) findViewById(R.id.iv_email_list);
        emailEdit = (EditText) findViewById(R.id.et_email);
        topBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {

            }

            @Override
            public void onClickTextMenu() {
                showSelfEmailTip();
            }
        });
        emailListIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        emailEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                borrowerEmail = String.valueOf(s);
                String regex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$";
                boolean matches = StringUtils.matchesRegex(borrowerEmail, regex);
                if (matches) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }

            }
        });
        if (!TextUtils.isEmpty(borrowerEmail)) {
            emailEdit.setText(String.valueOf(borrowerEmail));
        }
        emailEdit.requestFocus();
        // Cursor goes to the end of any prefilled text.
        emailEdit.setSelection(emailEdit.length());
        KeyboardUtils.toggleKeyboard(mContext);

        //如果借款人邮箱为空，提示"本人邮箱"，并填入当前用户的邮箱
        if (TextUtils.isEmpty(borrowerEmail)) {
            showSelfEmailTip();
            // Text set here also goes through the watcher, so borrowerEmail and the button follow
            // the user's own address; a null address becomes empty text.
            UserInfo userInfo = UserManager.getInstance(this).getUserInfo();
            emailEdit.setText(StringUtils.nullToEmpty(userInfo.getMailAddr()));
            emailEdit.setSelection(emailEdit.length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_borrow_email;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == emailListIcon) {
            //弹出推荐邮箱列表
            if (emailList != null) {
                showEmailList();
            } else {
                // The first tap fetches the list on the io scheduler and observes on the main
                // thread. Success stores the list and shows the sheet. Errors are left silent, and
                // because emailList stays null, a later tap tries again.
                io.reactivex.Flowable obs = CreateApi.fetchContractTypes().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(RxSchedulers.applySchedulers());
                ProgressObserver<List<String>> observer = new ProgressObserver<List<String>>(this) {
                    @Override
                    public void onSuccess(List<String> list) {
                        emailList = list;
                        showEmailList();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {

                    }
                };
                obs.subscribe(observer);
                disposable = (io.reactivex.disposables.Disposable) observer;

            }
        } else if (v == confirmButton) {
            // Reporting failures are only logged, so the result is still returned.
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("email", borrowerEmail);
                ShareReporter.report("borrow_complete_info_email_confirm", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent data = new Intent();
            data.putExtra("borrower_email", borrowerEmail);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending list request so its callback cannot touch this finished activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
