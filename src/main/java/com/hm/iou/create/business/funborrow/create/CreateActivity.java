/*
 * Screen where the user picks an illustration and types borrower, lender, item and purpose, then
 * asks the presenter to create the picture. Starting values come from intent extras, are replaced
 * by saved state after recreation, and are copied into the edit boxes. The image-next control
 * routes to an illustration picker, and the chosen URL and id come back later through the
 * presenter's showIllustration callback. The create button checks that all five values are
 * non-empty before delegating to CreatePresenterImpl.createFunBorrow.
 */
package com.hm.iou.create.business.funborrow.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.dialog.CommonDialog;

public class CreateActivity extends BaseActivity<CreatePresenterImpl> implements CreateView {


    /**
     * R2 ids are used in the annotations because they are compile-time constants in a library
     * module, while the runtime comparisons in onClick use R.id.
     */
    @BindView(R2.id.iv_pic)
    ImageView mIvPic;
    @BindView(R2.id.et_borrower_name)
    EditText mEtBorrowerName;
    @BindView(R2.id.et_lender_name)
    EditText mEtLenderName;
    @BindView(R2.id.et_borrow_thing)
    EditText mEtBorrowThing;
    @BindView(R2.id.et_borrow_purpose)
    EditText mEtBorrowPurpose;
    @BindView(R2.id.btn_create_fun_borrow)
    Button mBtnCreateFunBorrow;

    /**
     * Stays -1 when neither the intent nor saved state supplies a template id.
     */
    private int templateId;
    private String illustrationId;

    private String illustrationUrl;

    /**
     * These four hold the edit-box text only as of the last checkInfoComplete call or the initial
     * extras, and onSaveInstanceState writes them as they stand.
     */
    private String borrowerName;
    private String lenderName;
    private String borrowThing;
    private String borrowPurpose;
    /**
     * Built on the first help tap and reused for every later tap.
     */
    Dialog tipDialog;

    /**
     * Copies the current edit-box text into the fields before checking, so callers can use the
     * fields afterwards. Returns false if the illustration id or any of the four texts is null or
     * empty.
     */
    private boolean checkInfoComplete() {
        borrowerName = mEtBorrowerName.getText().toString();
        lenderName = mEtLenderName.getText().toString();
        borrowThing = mEtBorrowThing.getText().toString();
        borrowPurpose = mEtBorrowPurpose.getText().toString();

        return !TextUtils.isEmpty(illustrationId) && !TextUtils.isEmpty(borrowerName) && !TextUtils.isEmpty(lenderName)
                && !TextUtils.isEmpty(borrowThing) && !TextUtils.isEmpty(borrowPurpose);
    }

    /**
     * When any value is missing it shows a toast asking for complete input and does not call the
     * presenter.
     */
    private void createFunBorrow() {
        if (checkInfoComplete()) {
            mPresenter.createFunBorrow(templateId, illustrationId, borrowerName, lenderName, borrowThing, borrowPurpose);
        } else {
            toastMessage("请完整填写信息");
        }
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("小心用词");
            builder.setMessage("如果使用违禁称呼，并且造成不良影响，小心网警叔叔请你去办公室喝咖啡哦~");
            builder.setPositiveButtonText("知道了");
            tipDialog = builder.create();
            tipDialog.show();
        } else {
            tipDialog.show();
        }
    }

    /**
     * Called by the presenter when the picker posts a selection. It stores the URL and id so a
     * later create request and onSaveInstanceState use the new choice, reloads the image, and
     * refreshes the text fields from the edit boxes; the boolean result is not used.
     */
    @Override
    public void showIllustration(String path, String id) {
        LogHelper.logInfo("插画图片链接===" + path);
        LogHelper.logInfo("插画id===" + id);
        this.illustrationUrl = path;
        this.illustrationId = id;
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(illustrationUrl, mIvPic,
                2131231277, 2131231276);
        checkInfoComplete();
    }

    /**
     * Passes the current template and illustration to the picker; its result returns through the
     * event bus and the presenter, not as an activity result.
     */
    private void openIllustrationSelect() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_select_illustration");
        request.putExtra("template_id", templateId);
        request.putExtra("illustration_id", illustrationId);
        request.putExtra("illustration_url", illustrationUrl);
        request.navigate(mContext);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        templateId = getIntent().getIntExtra("template_id", -1);
        illustrationId = getIntent().getStringExtra("illustration_id");
        illustrationUrl = getIntent().getStringExtra("illustration_url");
        borrowerName = getIntent().getStringExtra("borrower_name");
        lenderName = getIntent().getStringExtra("lender_name");
        borrowThing = getIntent().getStringExtra("borrow_thing");
        borrowPurpose = getIntent().getStringExtra("borrow_purpose");
        // Saved state wins over intent extras, so values restored after recreation replace the
        // original launch values.
        if (savedInstanceState != null) {
            templateId = savedInstanceState.getInt("template_id", -1);
            illustrationId = savedInstanceState.getString("illustration_id");
            illustrationUrl = savedInstanceState.getString("illustration_url");
            borrowerName = savedInstanceState.getString("borrower_name");
            lenderName = savedInstanceState.getString("lender_name");
            borrowThing = savedInstanceState.getString("borrow_thing");
            borrowPurpose = savedInstanceState.getString("borrow_purpose");
        }

        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(illustrationUrl, mIvPic,
                2131231277, 2131231276);
        mEtBorrowerName.setText(borrowerName);
        // Places the cursor after the restored text; the same is done for each of the four boxes.
        mEtBorrowerName.setSelection(mEtBorrowerName.length());

        mEtLenderName.setText(lenderName);
        mEtLenderName.setSelection(mEtLenderName.length());

        mEtBorrowThing.setText(borrowThing);
        mEtBorrowThing.setSelection(mEtBorrowThing.length());

        mEtBorrowPurpose.setText(borrowPurpose);
        mEtBorrowPurpose.setSelection(mEtBorrowPurpose.length());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.iou_create_activity_create_fun_borrow;
    }

    @Override
    protected CreatePresenterImpl initPresenter() {
        return new CreatePresenterImpl(this, this);
    }

    @OnClick({R2.id.iv_next, R2.id.title_help_icon, R2.id.title_help_text, R2.id.btn_create_fun_borrow})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_create_fun_borrow == id) {
            createFunBorrow();
        } else if (R.id.iv_next == id) {
            // Records an analytics event before opening the picker.
            AnalyticsUtils.onEvent(mContext, "fun_edit_select_pic_click");
            openIllustrationSelect();
        } else if (R.id.title_help_icon == id || R.id.title_help_text == id) {
            showTipDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("template_id", templateId);
        outState.putString("illustration_id", illustrationId);
        outState.putString("illustration_url", illustrationUrl);
        outState.putString("borrower_name", borrowerName);
        outState.putString("lender_name", lenderName);
        outState.putString("borrow_thing", borrowThing);
        outState.putString("borrow_purpose", borrowPurpose);
    }
}
