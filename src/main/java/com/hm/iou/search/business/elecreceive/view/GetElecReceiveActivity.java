/*
 * Screen that loads a brief record for a justiceId and lets the user include it. initEventAndData
 * reads justiceId and asks the presenter to load it. The presenter calls back showBriefMoney,
 * which inflates the detail view into the frame and remembers the sender name. Tapping include
 * opens a masked input dialog keyed on that sender name, and its result goes to
 * submitReceiveInclude. Failures come back through showIncludeError, or through
 * showRepeatIncludeError, whose confirm button forces inclusion with the same justiceId. justiceId
 * survives recreation through the saved instance state.
 */
package com.hm.iou.search.business.elecreceive.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.search.R;
import com.hm.iou.search.R2;
import com.hm.iou.search.bean.IOUBriefMoney;
import com.hm.iou.search.common.MaskedInputDialog;
import com.hm.iou.search.elecreceive.ElecReceiveIncludePresenter;
import com.hm.iou.search.elecreceive.ElecReceiveIncludeView;
import com.hm.iou.uikit.dialog.CommonDialog;

public class GetElecReceiveActivity extends BaseActivity<ElecReceiveIncludePresenter> 
        implements ElecReceiveIncludeView {

    @BindView(R2.id.fl_iou_content)
    FrameLayout mFlContent;

    /**
     * Replaced in initEventAndData by the intent extra or saved state, either of which may be
     * null.
     */
    private String justiceId = "";
    /**
     * Set only once showBriefMoney has run; an include tap before that passes the empty default as
     * the mask.
     */
    private String senderName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_get_elec_receive;
    }

    @Override
    protected ElecReceiveIncludePresenter initPresenter() {
        return new ElecReceiveIncludePresenter(this, this);
    }

    @Override
    public void showBriefMoney(IOUBriefMoney data) {
        AnalyticsUtils.onEvent(mContext, "include_found_receive_count");
        senderName = data.getSenderName();
        // Each call builds a new helper and adds another view to the frame.
        ElecReceiveDetailContentViewHelper helper = new ElecReceiveDetailContentViewHelper(mContext);
        View mView = helper.getContentView();
        mFlContent.addView(mView);
        helper.fillData(data);
    }

    @Override
    public void showIncludeError(String msg) {
        final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setMessage(msg);
        builder.setMessageGravity(Gravity.CENTER);
        // Only a positive button is set and no listener is attached, so the dialog just shows the
        // message.
        builder.setPositiveButtonText("确定");

        builder.create().show();
    }

    @Override
    public void showRepeatIncludeError() {
        final String title = getString(R.string.search_msg_tips);
        final String msg = getString(R.string.search_jt_ware_include_repeated_msg);
        final String confirm = getString(R.string.search_jt_ware_include_repeated_confirm);
        final String cancel = getString(R.string.search_jt_ware_include_repeated_cancel);

        final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButtonText(confirm);
        builder.setNegativeButton(cancel);
        // Confirm re-submits using the stored justiceId through includeFromCache; cancel leaves
        // the record unchanged.
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                //强制收录
                mPresenter.includeFromCache(justiceId);
            }

            @Override
            public void onNegClick() {
                // do nothing
            }
        });

        builder.create().show();
    }

    @OnClick({R2.id.btn_back, R2.id.btn_include})
    public void onClick(View v) {

        int viewId = v.getId();
        if (R.id.btn_back == viewId) {
            finish();
        } else if (R.id.btn_include == viewId) {
            //收录

            final MaskedInputDialog.MaskedInputDialogBuilder builder = new MaskedInputDialog.MaskedInputDialogBuilder(mContext);
            builder.setTitle(getString(R.string.search_include_elec_receipt_dialog_title));
            builder.setMask(senderName);
            builder.setListener(new MaskedInputDialog.InputConfirmListener() {
                @Override
                public void onConfirm(DialogInterface dialog, String result) {
                    // The dialog is closed before submitting, so the entered text is passed on
                    // exactly once per confirm.
                    dialog.dismiss();
                    mPresenter.submitReceiveInclude(result);
                }
            });

            builder.show2();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        justiceId = intent.getStringExtra("justiceId");
        // Saved state takes precedence over the intent, using the same key written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            justiceId = savedInstanceState.getString("justiceId");
        }

        // Called even when justiceId is null or empty; the presenter receives it as is.
        mPresenter.loadIouBrief(justiceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("justiceId", justiceId);
    }
}
