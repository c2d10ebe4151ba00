/*
 * Screen that loads one IOU summary by the id passed in, shows it as a table, and lets the user
 * submit it for inclusion after typing a name. initEventAndData reads justiceId and asks the
 * presenter to load the summary. showBriefMoney then stores the loaner name and adds an
 * ElecBorrowDetailContentViewHelper table to the FrameLayout. The get button opens a
 * MaskedInputDialog masked with that name and passes the typed text to submitBorrowInclude, while
 * the presenter reports failures through showIncludeError or showRepeatIncludeError.
 */
package com.hm.iou.search.business.elecborrow.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.search.R;
import com.hm.iou.search.bean.IOUBriefMoney;
import com.hm.iou.search.common.MaskedInputDialog;
import com.hm.iou.search.elecborrow.ElecBorrowIncludePresenter;
import com.hm.iou.search.elecborrow.ElecBorrowIncludeView;
import com.hm.iou.uikit.dialog.CommonDialog;

public class GetElecBorrowActivity extends BaseActivity<ElecBorrowIncludePresenter> implements ElecBorrowIncludeView {

    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    private String justiceId = "";//司法认证的id

    /**
     * Empty until showBriefMoney runs, so a get click before the summary arrives shows an empty
     * mask.
     */
    private String loanerName = "";

    @Override
    protected ElecBorrowIncludePresenter initPresenter() {
        return new ElecBorrowIncludePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.esr_activity_get_elec_borrow;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only justiceId is saved; initEventAndData reloads the summary from it after recreation.
        outState.putString("justiceId", justiceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        justiceId = getIntent().getStringExtra("justiceId");
        // Saved state takes priority over the intent extra; getStringExtra yields null when the
        // extra is absent, and that null is passed on to loadIouBrief.
        if (savedInstanceState != null) {
            justiceId = savedInstanceState.getString("justiceId");
        }
        mPresenter.loadIouBrief(justiceId);
    }

    @Override
    public void showIncludeError(String msg) {
        // No click listener is set, so this screen takes no action when the button is pressed.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setMessage(msg);
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("确定");
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showRepeatIncludeError() {
        String title = getString(R.string.esr_hint_recovery_repeat_title);
        String content = getString(R.string.esr_hint_recovery_repeat_content);
        String confirmText = getString(R.string.esr_button_recovery_again);
        String cancelText = getString(R.string.common_cancel);
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButtonText(confirmText);
        builder.setNegativeButton(cancelText);
        // Confirming retries with includeFromCache for the same justiceId; cancelling does nothing
        // here.
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.includeFromCache(justiceId);
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_get})
    public void onClick(View v) {
        if (R.id.btn_cancel == v.getId()) {
            //取消
            AnalyticsUtils.onEvent(mContext, "include_cancel_click");
            finish();
        } else if (R.id.btn_get == v.getId()) {
            AnalyticsUtils.onEvent(mContext, "include_get_click");
            // 输入姓名校验后提交
            MaskedInputDialog.MaskedInputDialogBuilder builder = new MaskedInputDialog.MaskedInputDialogBuilder(mContext);
            builder.setTitle(getString(R.string.esr_hint_recovery_borrow_name));
            builder.setMask(loanerName);
            builder.setListener(new MaskedInputDialog.InputConfirmListener() {
                @Override
                public void onConfirm(DialogInterface dialog, String input) {
                    AnalyticsUtils.onEvent(mContext, "include_verify_ok_click");
                    // Dismisses the input dialog itself before handing the typed name to the
                    // presenter.
                    dialog.dismiss();
                    mPresenter.submitBorrowInclude(input);
                }
            });
            builder.show2();
        }
    }

    @Override
    public void showBriefMoney(IOUBriefMoney data) {
        AnalyticsUtils.onEvent(mContext, "include_found_iou_count");
        loanerName = data.getLoanerName();
        // Each call inflates and adds a new table, so the content shown grows by one table per
        // call.
        ElecBorrowDetailContentViewHelper contentViewHelper = new ElecBorrowDetailContentViewHelper(mContext);
        View contentView = contentViewHelper.getRootView();
        mFlContent.addView(contentView);
        contentViewHelper.fillDetails(data);
    }
}
