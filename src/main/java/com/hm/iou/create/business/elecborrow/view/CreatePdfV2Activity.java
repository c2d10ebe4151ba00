/*
 * Requests contract PDF creation from ElecBorrowConfirmPresenterImpl using the inherited iouId and
 * a LenderConfirmInfo taken from the launching intent or from restored state. When the base class
 * triggers a retry, it sends that same request again.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.os.Bundle;

import com.hm.iou.create.bean.LenderConfirmInfo;
import com.hm.iou.create.business.comm.BasePdfCreateActivity;
import com.hm.iou.create.elecborrow.ElecBorrowConfirmView;
import com.hm.iou.create.elecborrow.confirm.ElecBorrowConfirmPresenterImpl;

public class CreatePdfV2Activity extends BasePdfCreateActivity<ElecBorrowConfirmPresenterImpl> implements ElecBorrowConfirmView {

    private LenderConfirmInfo lenderInfo;

    @Override
    protected void onRetry() {
        super.onRetry();
        // The error layout is hidden before the request is resent, so the retry starts from the
        // normal screen and not over the old error.
        hideErrorLayout();
        mPresenter.createContractPdf(iouId, lenderInfo);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        lenderInfo = (LenderConfirmInfo) getIntent().getParcelableExtra("lender_info");
        if (savedInstanceState != null) {
            // When a saved bundle exists it overrides the intent extra, so the value stored in
            // onSaveInstanceState survives recreation.
            lenderInfo = savedInstanceState.getParcelable("lender_info");
        }

        mPresenter.createContractPdf(iouId, lenderInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("lender_info", lenderInfo);
    }

    @Override
    protected ElecBorrowConfirmPresenterImpl initPresenter() {
        return new ElecBorrowConfirmPresenterImpl(this, this);
    }

    @Override
    protected int getPdfType() {
        return 0;
    }
}
