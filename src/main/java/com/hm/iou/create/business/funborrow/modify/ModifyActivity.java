/*
 * Edits an existing note identified by the iou_id extra. The presenter loads it and pushes text
 * into the form through fillBorrowInfo and the picture through showIllustration. isInputComplete
 * both validates the form and refreshes cached fields from the views. submitModify sends those
 * cached values to the presenter only when all six, including the illustration id, are non-empty.
 * A date picker bounded by today and thirty years on fills the return time, and a word-choice
 * dialog is built once and reused.
 */
package com.hm.iou.create.business.funborrow.modify;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.TimeUtil;
import com.hm.iou.uikit.ShapedImageView;
import com.hm.iou.uikit.datepicker.CustomDatePicker;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 借条修改页面
 */
public class ModifyActivity extends BaseActivity<FunBorrowModifyPresenter> implements
        ModifyView {

    @BindView(R2.id.iv_pic)
    ShapedImageView mIvPic;
    @BindView(R2.id.et_borrower_name)
    EditText mEtBorrowerName;
    @BindView(R2.id.et_lender_name)
    EditText mEtLenderName;
    @BindView(R2.id.et_borrow_thing)
    EditText mEtBorrowThing;
    @BindView(R2.id.et_borrow_purpose)
    EditText mEtBorrowPurpose;
    @BindView(R2.id.tv_return_time)
    TextView mTvReturnTime;
    @BindView(R2.id.btn_modify_fun_borrow)
    Button mBtnModifyFunBorrow;

    //借条id
    String iouId;
    //时间选择器
    CustomDatePicker datePicker;
    //当前时间
    String today;
    //小心用词弹窗
    Dialog tipDialog;
    //--借款信息
    private String illustrationUrl;
    /**
     * Set only by showIllustration; the id is one of the values required for submission.
     */
    private String illustrationId;
    /**
     * These five hold the last values read from the form by isInputComplete, not live text;
     * submission sends them.
     */
    private String returnTime;
    private String borrowerName;
    private String lenderName;
    private String borrowThing;
    private String borrowPurpose;


    /**
     * All six ids arrive here; the two tip views share one action, as do the two return-time
     * views.
     */
    @OnClick({R2.id.ll_illustration, R2.id.iv_tip, R2.id.tv_tip, R2.id.tv_return_time, R2.id.iv_return_time, R2.id.btn_modify_fun_borrow})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_illustration == id) {
            openIllustrationSelect();
        } else if (R.id.btn_modify_fun_borrow == id) {
            submitModify();
        } else if (R.id.tv_tip == id || R.id.iv_tip == id) {
            showTipDialog();
        } else if (R.id.tv_return_time == id || R.id.iv_return_time == id) {
            // Opens at today's date, the string prepared in initView.
            datePicker.show(today);
        }
    }

    /**
     * 选择图片
     */
    private void openIllustrationSelect() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_select_illustration");
        // Passes the current selection to the chooser; navigate has no request code, so no result
        // returns to this activity.
        request.putExtra("illustration_id", illustrationId);
        request.putExtra("illustration_url", illustrationUrl);
        request.navigate(mContext);
    }

    /**
     * 点击修改借条
     */
    private void submitModify() {
        // isInputComplete also refreshes the cached fields, so the presenter gets the form as it
        // is now.
        if (isInputComplete()) {
            mPresenter.submitModify(illustrationId, borrowerName, lenderName, borrowThing, borrowPurpose, returnTime);
        } else {
            toastMessage("借条信息需填写完整");
        }
    }


    /**
     * 获取数据
     *
     * @return 输入完成
     */
    private boolean isInputComplete() {

        borrowerName = mEtBorrowerName.getText().toString();
        lenderName = mEtLenderName.getText().toString();
        borrowThing = mEtBorrowThing.getText().toString();
        borrowPurpose = mEtBorrowPurpose.getText().toString();
        returnTime = mTvReturnTime.getText().toString();

        // Any one empty value, such as a blank purpose, blocks submission; TextUtils.isEmpty
        // treats null as empty, which covers an illustration not yet loaded.
        if (TextUtils.isEmpty(illustrationId) || TextUtils.isEmpty(borrowerName)
                || TextUtils.isEmpty(lenderName) || TextUtils.isEmpty(borrowThing)
                || TextUtils.isEmpty(borrowPurpose) || TextUtils.isEmpty(returnTime)) {
            return false;
        }
        return true;
    }

    /**
     * 展示提示框
     */
    private void showTipDialog() {
        // Built on first use and kept, so later taps reuse the same dialog.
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
     * 初始化页面
     */
    private void initView() {
        TimeUtil timeUtil = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApp);
        //今日时间
        Date today = timeUtil.getCurrentDate();
        // This formatted date is both the picker's lower bound and the date it opens at.
        this.today = timeUtil.formatDate(today);
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        // The upper bound is the same calendar day thirty years after today.
        cal.add(Calendar.YEAR, 30);
        String lastDate = timeUtil.formatDate(cal.getTime());
        datePicker = new CustomDatePicker(mContext, new CustomDatePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                // Keeps only the text before the first space, dropping any time part of the
                // picker's value.
                String selectedTime = time.split(" ")[0];
                mTvReturnTime.setText(selectedTime);
            }
        }, this.today, lastDate); // 允许滚动的最晚时间
        // 是否允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(false);
        // With setCancelable(false) as well, neither the back key nor a touch outside closes the
        // picker.
        datePicker.setCanceledOnTouchOutside(false);
        datePicker.setLeftText("");
        // 标题
        datePicker.setTitle("提醒归还时间");
        datePicker.setRightTextColor(getResources().getColor(R.color.a9));
        datePicker.setRightText("保存并提醒");
        datePicker.setLeftTextColor(getResources().getColor(R.color.go));
    }


    @Override
    public void finishWithOk() {
        // Sets the result without finishing the activity.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void fillBorrowInfo(String borrowerName, String lenderName, String borrowThing, String borrowPurpose, String returnTime) {
        mEtBorrowerName.setText(borrowerName);
        // Each setSelection moves the cursor to the end of the filled text.
        mEtBorrowerName.setSelection(mEtBorrowerName.length());
        mEtLenderName.setText(lenderName);
        mEtLenderName.setSelection(mEtLenderName.length());
        mEtBorrowThing.setText(borrowThing);
        mEtBorrowThing.setSelection(mEtBorrowThing.length());
        mEtBorrowPurpose.setText(borrowPurpose);
        mEtBorrowPurpose.setSelection(mEtBorrowPurpose.length());
        mTvReturnTime.setText(returnTime);
    }

    @Override
    public void showIllustration(String illustrationUrl, String illustrationId) {
        LogHelper.logInfo("插画图片链接===" + illustrationUrl);
        LogHelper.logInfo("插画id===" + illustrationId);
        // Stored so submission and a later chooser launch use the new picture.
        this.illustrationId = illustrationId;
        this.illustrationUrl = illustrationUrl;
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(this.illustrationUrl,
                mIvPic, R.mipmap.ic_default_load, R.mipmap.ic_default_load_failed);
        // Called for its side effect of refreshing the cached fields from the form; the boolean is
        // ignored.
        isInputComplete();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_fun_borrow;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        // Saved state wins over the intent when the activity is recreated.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }

        // initView runs even when the id is missing; with no id the screen shows an error and
        // closes without loading.
        initView();

        if (TextUtils.isEmpty(iouId)) {
            toastErrorMessage("借条id不能为空");
            finish();
        } else {
            mPresenter.loadIouData(iouId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }

    @Override
    protected FunBorrowModifyPresenter initPresenter() {
        return new FunBorrowModifyPresenter(this, this);
    }

}
