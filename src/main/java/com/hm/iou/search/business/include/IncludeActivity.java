/*
 * Activity with no layout of its own that reads IOU identifiers from its intent or saved state. It
 * then starts one of two inclusion calls on the presenter, or finishes at once when the
 * identifiers that path needs are missing. All five values are saved and restored under the same
 * keys so a recreated activity retries with the same data. Navigation and page closing after the
 * call are handled by the presenter.
 */
package com.hm.iou.search.business.include;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.log.LogHelper;

public class IncludeActivity extends BaseActivity<IncludePresenterImpl> implements IncludeView {

    private String iouId = "";
    private String justId = "";
    private String iouKindType = "";
    private String loanerName = "";
    private String senderName = "";

    @Override
    protected int getLayoutId() {
        // No layout id is supplied; the screen exists only to start the request.
        return 0;
    }

    @Override
    protected IncludePresenterImpl initPresenter() {
        return new IncludePresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        iouId = intent.getStringExtra("iouId");
        justId = intent.getStringExtra("justId");
        iouKindType = intent.getStringExtra("iou_kind_type");
        loanerName = intent.getStringExtra("loanerName");
        senderName = intent.getStringExtra("senderName");

        // Restored values overwrite the intent values, including with null if a key was never
        // saved.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iouId");
            justId = savedInstanceState.getString("justId");
            iouKindType = savedInstanceState.getString("iou_kind_type");
            loanerName = savedInstanceState.getString("loanerName");
            senderName = savedInstanceState.getString("senderName");
        }

        LogHelper.logInfo("mJustId = " + justId);
        LogHelper.logInfo("mIouId = " + iouId);
        LogHelper.logInfo("mIouType = " + iouKindType);
        LogHelper.logInfo("mLoanerName = " + loanerName);
        LogHelper.logInfo("mSenderName = " + senderName);

        // Kind "10" takes the borrow-record path, which needs only justId; for example kind "10"
        // with an empty justId finishes without any request.
        if ("10".equals(iouKindType)) {
            //借条
            if (TextUtils.isEmpty(justId)) {
                finish();
                return;
            }

            mPresenter.receiveBorrowRecord(justId);
        } else {
            // Every other kind needs both iouId and the kind; loanerName and senderName may be
            // empty and are passed as they are.
            if (TextUtils.isEmpty(iouId) || TextUtils.isEmpty(iouKindType)) {
                finish();
                return;
            }

            mPresenter.receiveIou(iouId, iouKindType, loanerName, senderName);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iouId", iouId);
        outState.putString("justId", justId);
        outState.putString("iou_kind_type", iouKindType);
        outState.putString("loanerName", loanerName);
        outState.putString("senderName", senderName);
    }
}
