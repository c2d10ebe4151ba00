/*
 * Shows the name, id number and validity read from an ID card and lets the user either correct the
 * name or go straight to a face scan. The values come from the starting intent, or from saved
 * state after the activity is recreated, and are handed to FaceCheckResultPresenter. Results come
 * back in two steps. Request 102 returns the scan's video, images and encrypted data, which the
 * presenter passes on under request 103. The 103 result carries a serial number, which the
 * presenter submits.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.facecheck.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.view.LivenessView;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckResultPresenter;
import com.hm.iou.facecheck.util.IdNumberFormatter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.uikit.HMTopBarView;

import java.util.ArrayList;

public class ManualConfirmOcrActivity extends BaseActivity<FaceCheckResultPresenter> implements LivenessView {
    private String idNum;
    private String name;
    private String sex;
    private String snBack;
    private String snFront;
    @BindView(2131427682)
    HMTopBarView mTopBar;
    @BindView(2131427727)
    TextView mTvName;
    @BindView(2131427726)
    TextView mTvIdNo;
    @BindView(2131427728)
    TextView mTvValidity;
    private String validity;

    @Override
    protected int getLayoutId() {
        return R.layout.facs_activity_manual_confirm_ocr;
    }

    /**
     * Prefills the dialog with the current name; an accepted name replaces the field and starts
     * the scan.
     */
    private void showNameInputDialog(String originName) {
        InputNameDialog dialog = new InputNameDialog(this);
        dialog.setInputText(originName);
        dialog.setNameInputListener(new InputNameDialog.NameInputListener() {
            @Override // com.hm.iou.facecheck.authen.business.view.InputNameDialog.NameInputListener
            public void onNameInput(String name) {
                // The dialog already rejects names shorter than two characters, so this check only
                // catches an empty string.
                if (TextUtils.isEmpty(name)) {
                    ManualConfirmOcrActivity.this.toastMessage("请输入真实姓名");
                    return;
                }
                ManualConfirmOcrActivity.this.name = name;
                ((FaceCheckResultPresenter) ManualConfirmOcrActivity.this.mPresenter).setFlowId(ManualConfirmOcrActivity.this.name);
                ManualConfirmOcrActivity.this.startFaceScan();
            }
        });
        // The back key does not close the dialog, but a touch outside it does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initViews() {
        this.mTvName.setText(this.name);
        this.mTvIdNo.setText(IdNumberFormatter.formatIdNumber(this.idNum));
        // Puts a validity label in front of the formatted validity text.
        this.mTvValidity.setText("有效期 " + IdNumberFormatter.formatSerialNumber(this.validity));
    }

    @Override // com.hm.iou.facecheck.view.LivenessView
    public void startFaceScan() {
        // onActivityResult matches request code 102 to receive the scan output.
        FaceCheckNavigator.startFaceScan(this, true, true, 102);
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        Intent intent = getIntent();
        this.name = intent.getStringExtra("name");
        this.idNum = intent.getStringExtra("id_num");
        this.sex = intent.getStringExtra("sex");
        this.snFront = intent.getStringExtra("sn_front");
        this.snBack = intent.getStringExtra("sn_back");
        this.validity = intent.getStringExtra("validity");
        // Saved state takes priority over the intent after recreation, so a name the user edited
        // is kept.
        if (bundle != null) {
            this.name = bundle.getString("name");
            this.idNum = bundle.getString("id_num");
            this.sex = bundle.getString("sex");
            this.snFront = bundle.getString("sn_front");
            this.snBack = bundle.getString("sn_back");
            this.validity = bundle.getString("validity");
        }
        this.mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override // com.hm.iou.uikit.HMTopBarView.OnMenuClickListener
            public void onClickImageMenu() {
            }

            @Override // com.hm.iou.uikit.HMTopBarView.OnMenuClickListener
            public void onClickTextMenu() {
                IntentUtils.startWithTrack(ManualConfirmOcrActivity.this, "Real_Name_Auth", "About_Person_Auth");
            }
        });
        // The views are filled before the presenter gets the data; validity is displayed but not
        // passed to the presenter.
        initViews();
        ((FaceCheckResultPresenter) this.mPresenter).setData(this.name, this.idNum, this.sex, this.snFront, this.snBack);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; any other result code is ignored, and so is a null data intent.
        if (-1 != resultCode) {
            return;
        }
        if (data != null) {
            if (102 == requestCode) {
                String videoPath = data.getStringExtra("extra_result_video_path");
                ArrayList<String> listImagePath = (ArrayList) data.getSerializableExtra("extra_result_list_image_path");
                // The presenter is asked to continue with request code 103, which the branch below
                // handles when that result returns.
                String encryptedPath = data.getStringExtra("extra_result_encrypted_data_path");
                ((FaceCheckResultPresenter) this.mPresenter).openFacecheck(103, videoPath, encryptedPath, listImagePath);
            } else if (103 == requestCode) {
                LogHelper.logInfo("文件上传，resultCode=" + resultCode);
                // The 103 result carries the serial number that is submitted as the final step.
                String sn = data.getStringExtra("extra_result_face_check_sn");
                LogHelper.logInfo("文件上传成功，交易流水号=" + sn);
                ((FaceCheckResultPresenter) this.mPresenter).submitFaceCheck(sn);
            }
        }
    }

    /**
     * Both views route here; the left one opens the name dialog, and the right one starts the scan
     * with the current name.
     */
    @OnClick({2131427393, 2131427394})
    void onClick(View view) {
        if (view.getId() == R.id.btn_ocr_left) {
            showNameInputDialog(this.name);
        } else if (view.getId() == R.id.btn_ocr_right) {
            startFaceScan();
        }
    }

    /**
     * Uses the same keys as the intent extras, so initEventAndData reads either source the same
     * way.
     */
    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", this.name);
        outState.putString("id_num", this.idNum);
        outState.putString("sex", this.sex);
        outState.putString("sn_front", this.snFront);
        outState.putString("sn_back", this.snBack);
        outState.putString("validity", this.validity);
    }

    @Override // com.hm.iou.base.BaseActivity
    protected FaceCheckResultPresenter initPresenter() {
        return new FaceCheckResultPresenter(this, this);
    }
}
