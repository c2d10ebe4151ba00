/*
 * Screen that has a contract signed on the server while the PDF-creation progress UI from its base
 * class runs. It reads the contract id, seal id and password from the intent. If the activity is
 * being recreated, it takes them from the saved state instead. It then asks the presenter to sign.
 * Retry hides the error layout and repeats the same call with the same three values.
 */
package com.hm.iou.create.business.sign;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.create.business.comm.BasePdfCreateActivity;

public class SignContractActivity extends BasePdfCreateActivity<SignContractPresenter> implements ISignContractView {

    private String contractId;
    private String sealId;
    private String password;

    @Override
    protected void onRetry() {
        super.onRetry();
        hideErrorLayout();
        // Reuses the stored ids and password, so a retry sends the same request as the first
        // attempt.
        mPresenter.createContractPdf(contractId, sealId, password);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contract_id");
        sealId = intent.getStringExtra("seal_id");
        password = intent.getStringExtra("pwd");

        // After recreation the bundle values replace the intent values; the keys match those
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            contractId = savedInstanceState.getString("contract_id");
            sealId = savedInstanceState.getString("seal_id");
            password = savedInstanceState.getString("pwd");
        }

        // The signing request is sent on every creation, including recreation after a
        // configuration change.
        mPresenter.createContractPdf(contractId, sealId, password);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values so a recreated activity can send the same request again.
        outState.putString("contract_id" ,contractId);
        outState.putString("seal_id" ,sealId);
        outState.putString("pwd" ,password);
    }

    @Override
    protected SignContractPresenter initPresenter() {
        // Passes itself as both the context and the view; the presenter later casts that context
        // to an Activity.
        return new SignContractPresenter(this, this);
    }

    @Override
    protected int getPdfType() {
        return 2;
    }
}
