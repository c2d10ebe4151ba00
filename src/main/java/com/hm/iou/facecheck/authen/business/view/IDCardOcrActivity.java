/*
 * Drives the ID-card capture and face-verification flow: the user photographs the card front and
 * back, confirms or corrects the recognised name, and records a face scan, which is then uploaded
 * and submitted. IdCardCheckPresenter holds the card state and calls back through the
 * IdCardCheckView methods here to show images, results and the Next button state. Each external
 * step is a child activity keyed by a request code: 100 front scan, 101 back scan, 102 face
 * capture, and 103 for the upload started from the face-capture result. All four are handled in
 * onActivityResult. Freshly scanned image paths live in this activity, while earlier card data and
 * instance state are kept by the presenter.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.idcard.mvp.IdCardCheckView;
import com.hm.iou.facecheck.idcard.presenter.IdCardCheckPresenter;
import com.hm.iou.facecheck.util.FaceCheckPrefs;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMTopBarView;

import java.util.ArrayList;

/**
 * 填写身份证信息 - OCR
 */

public class IDCardOcrActivity extends BaseActivity<IdCardCheckPresenter> implements IdCardCheckView {

    @BindView(R.id.topbar)
    HMTopBarView mTopBarView;
    @BindView(R.id.iv_idcard_front)
    ImageView mIvIdCardFront;
    @BindView(R.id.iv_idcard_back)
    ImageView mIvIdCardBack;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Local file paths of freshly scanned card sides. Each is null until a scan returns, and goes
     * back to null when the matching clear method runs.
     */
    private String frontImagePath;
    private String backImagePath;

    /**
     * Request code 101 routes the scanned back image to its branch of onActivityResult; the flag
     * is true only when the stored OCR method setting is 0.
     */
    private void startBackCapture() {
        FaceCheckNavigator.startBackIdCardScan(this, 101, FaceCheckPrefs.getOcrMethod(this) == 0);
    }

    /**
     * Same as the back capture, with request code 100 for the front branch.
     */
    private void startFrontCapture() {
        FaceCheckNavigator.startFrontIdCardScan(this, 100, FaceCheckPrefs.getOcrMethod(this) == 0);
    }

    /**
     * Resets the back side to its default picture and disables Next, since a missing side can
     * never satisfy the enable checks.
     */
    @Override
    public void clearIdCardBack() {
        backImagePath = null;
        setNextButtonEnabled(false);
        ImageLoader.getInstance(this).loadResource(R.drawable.fc_img_back_default, mIvIdCardBack);
    }

    @Override
    public void startFaceScan() {
        // Request code 102 brings the capture outputs back to onActivityResult, which starts the
        // upload.
        FaceCheckNavigator.startFaceScan(this, true, true, 102);
    }

    @Override
    public void showIdCardFront(String pic) {
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(pic, mIvIdCardFront, R.drawable.icon_idcard_placeholder, R.drawable.icon_idcard_error);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                IntentUtils.openUrl(IDCardOcrActivity.this, "hmiou://m.app.example/facecheck/st/ocr_fail_desc");
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        // The presenter restores from the intent and saved state first, so refreshState can then
        // push the restored images and button state to these views.
        mPresenter.restoreState(getIntent(), savedInstanceState);
        mPresenter.refreshState();
    }

    @Override
    public void clearIdCardFront() {
        frontImagePath = null;
        setNextButtonEnabled(false);
        ImageLoader.getInstance(this).loadResource(R.drawable.fc_img_front_default, mIvIdCardFront);
    }

    /**
     * Shows the recognised name and number. Cancel continues the flow; confirm means the name is
     * wrong, and the front is cleared so it must be rescanned.
     */
    @Override
    public void showOcrResult(String name, String code) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle(name);
        builder.setMessage(code);
        builder.setConfirmText("姓名有误，重拍！");
        builder.setListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onCancel() {

                // The update_idcard extra picks the next step: 0 or absent runs the face scan, 1
                // submits the card directly, and any other value does nothing.
                int updateStatus = getIntent().getIntExtra("update_idcard", 0);

                if (updateStatus == 0) {
                    startFaceScan();
                } else if (updateStatus == 1) {
                    mPresenter.submitIdCard();
                }
            }

            @Override
            public void onConfirm() {
                mPresenter.clearFrontCard();
            }
        });

        Dialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and results without data are ignored, leaving the current images and
        // button state as they were.
        if (RESULT_OK == resultCode) {

            if (null == data) {
                return;
            }

            //身份证正面返回
            if (100 == requestCode) {
                // The presenter's stored front is cleared before the new path is set. If that
                // clear reaches clearIdCardFront, which nulls frontImagePath, setting the path
                // afterwards keeps the new one.
                mPresenter.clearFrontCard();
                frontImagePath = data.getStringExtra("extra_result_image_path");
                ImageLoader.getInstance(mContext).load("file://" + frontImagePath, mIvIdCardFront);
                // Next needs a front path from this scan plus a back from either the presenter or
                // a local scan. For example, a back restored by the presenter plus a new front
                // enables it, while an empty returned path disables it.
                if (!TextUtils.isEmpty(frontImagePath) && (mPresenter.isBackFilled() || !TextUtils.isEmpty(backImagePath))) {
                    setNextButtonEnabled(true);
                } else {
                    setNextButtonEnabled(false);
                }
            }  //身份证反面返回
            else if (101 == requestCode) {
                mPresenter.clearBackCard();
                String imagePath = data.getStringExtra("extra_result_image_path");
                backImagePath = imagePath;
                ImageLoader.getInstance(mContext).load("file://" + backImagePath, mIvIdCardBack);
                // Mirror of the front rule: a new back path plus a front from either source
                // enables Next.
                if ((mPresenter.isFrontFilled() || !TextUtils.isEmpty(frontImagePath)) && !TextUtils.isEmpty(backImagePath)) {
                    setNextButtonEnabled(true);
                } else {
                    setNextButtonEnabled(false);
                }

            } //人脸采集返回
            else if (102 == requestCode) {
                String videoPath = data.getStringExtra("extra_result_video_path");
                // The three face-capture outputs are passed on with request code 103, so the
                // upload's result comes back to the next branch.
                ArrayList<String> arrayList = (ArrayList<String>) data.getSerializableExtra("extra_result_list_image_path");
                String encryptedDataPath = data.getStringExtra("extra_result_encrypted_data_path");
                mPresenter.openFacecheck(103, videoPath, encryptedDataPath, arrayList);
            } else if (103 == requestCode) {
                LogHelper.logInfo("文件上传，resultCode=" + resultCode);
                //人脸识别上传视频成功
                String faceCheckSn = data.getStringExtra("extra_result_face_check_sn");
                LogHelper.logInfo("文件上传成功，交易流水号=" + faceCheckSn);
                mPresenter.submitFaceCheck(faceCheckSn);
            }
        }
    }

    @OnClick({R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.btn_next})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_idcard_front) {
            // ClickUtils.isFastClick adds its own time check on top of the binding's debouncing,
            // so a quick second tap is dropped instead of starting another scanner.
            if (!ClickUtils.isFastClick()) {
                startFrontCapture();
            }

        } else if (view.getId() == R.id.iv_idcard_back) {
            if (!ClickUtils.isFastClick()) {
                startBackCapture();
            }

        } else if (view.getId() == R.id.btn_next) {
            if (!ClickUtils.isFastClick()) {
                // Either path may be null here; the presenter receives both and decides what to
                // check.
                mPresenter.startCheck(frontImagePath, backImagePath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Card state is saved by the presenter and read back through restoreState in
        // initEventAndData.
        mPresenter.saveState(outState);
    }

    @Override
    public void showIdCardBack(String fileId) {
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(fileId, mIvIdCardBack, R.drawable.icon_idcard_placeholder, R.drawable.icon_idcard_error);
    }

    /**
     * Unlike showOcrResult, confirming here lets the user type a corrected name instead of
     * rescanning. Name and code are final so the dialog callbacks can use them.
     */
    @Override
    public void showIdCardInfo(final String name, final String code) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle(name);
        builder.setMessage(code);
        builder.setConfirmText("姓名有误，修改！");
        builder.setListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onCancel() {
                int updateStatus = getIntent().getIntExtra("update_idcard", 0);

                if (updateStatus == 0) {
                    startFaceScan();
                } else if (updateStatus == 1) {
                    mPresenter.submitIdCard();
                }
            }

            @Override
            public void onConfirm() {
                showNameInputDialog(name);
            }
        });

        Dialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected IdCardCheckPresenter initPresenter() {
        return new IdCardCheckPresenter(this, this);
    }

    /**
     * This dialog cannot be closed by the back key or an outside touch. A non-empty name is stored
     * in the presenter and the face scan starts at once, whatever update_idcard says.
     */
    private void showNameInputDialog(String oldInputText) {
        InputNameDialog dialog = new InputNameDialog(this);
        dialog.setInputText(oldInputText);
        dialog.setNameInputListener(new InputNameDialog.NameInputListener() {
            @Override
            public void onNameInput(String name) {
                if (TextUtils.isEmpty(name)) {
                    toastMessage("请输入真实姓名");
                } else {
                    mPresenter.setName(name);
                    startFaceScan();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void setNextButtonEnabled(boolean enabled) {
        mBtnNext.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_activity_ocr;
    }
}
