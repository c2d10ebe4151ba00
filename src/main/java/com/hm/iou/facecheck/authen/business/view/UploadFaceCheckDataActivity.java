/*
 * Shows the progress of uploading face-scan results and returns a serial number to the caller. It
 * reads the video path, image paths, encrypted data path, name, id number and front serial from
 * the intent or from saved state. If the video path or the image list is missing, it finishes at
 * once. Otherwise FaceCheckUploadPresenter receives the data and updates the screen through the
 * AdultNoticeView methods: title, percentage, retry visibility and, at the end,
 * finishWithSerialNo.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.facecheck.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.view.AdultNoticeView;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckUploadPresenter;

import java.util.ArrayList;

public class UploadFaceCheckDataActivity extends BaseActivity<FaceCheckUploadPresenter> implements AdultNoticeView {
    private String encryptedPath;
    private String frontSn;
    private String idNo;
    private ArrayList<String> listImagePath;
    @BindView(2131427400)
    Button mBtnRetry;
    @BindView(2131427591)
    ProgressBar mProgressBar;
    @BindView(2131427730)
    TextView mTvProgress;
    @BindView(2131427731)
    TextView mTvProgressTitle;
    private String name;
    private String videoPath;

    @Override // com.hm.iou.facecheck.view.AdultNoticeView
    public void finishWithSerialNo(String serialNo) {
        Intent data = getIntent();
        data.putExtra("extra_result_face_check_sn", serialNo);
        // RESULT_OK is required because ManualConfirmOcrActivity ignores every other result code.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override // com.hm.iou.facecheck.view.AdultNoticeView
    public void showProgressTitle(String title) {
        this.mTvProgressTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.facs_activity_upload_data_to_server;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        Intent intent = getIntent();
        this.videoPath = intent.getStringExtra("video_path");
        this.listImagePath = (ArrayList) intent.getSerializableExtra("list_image_path");
        // The key encryped_path is shared with onSaveInstanceState and with whatever starts this
        // screen, so it must match in all three places.
        this.encryptedPath = intent.getStringExtra("encryped_path");
        this.name = intent.getStringExtra("name");
        this.idNo = intent.getStringExtra("id_no");
        this.frontSn = intent.getStringExtra("front_sn");
        if (bundle != null) {
            this.videoPath = bundle.getString("video_path");
            this.listImagePath = (ArrayList) bundle.getSerializable("list_image_path");
            this.encryptedPath = bundle.getString("encryped_path");
            this.name = bundle.getString("name");
            this.idNo = bundle.getString("id_no");
            this.frontSn = bundle.getString("front_sn");
        }
        // A missing video path ends the screen with an error toast before the presenter is set up.
        if (TextUtils.isEmpty(this.videoPath)) {
            toastErrorMessage("没有获取到人脸视频信息");
            finish();
        } else if (this.listImagePath != null && !this.listImagePath.isEmpty()) {
            // Retry restarts the whole face check through the presenter.
            this.mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((FaceCheckUploadPresenter) UploadFaceCheckDataActivity.this.mPresenter).startFaceCheck();
                }
            });
            ((FaceCheckUploadPresenter) this.mPresenter).init(this.listImagePath, this.videoPath, this.encryptedPath, this.name, this.idNo, this.frontSn);
        } else {
            toastErrorMessage("没有获取到人脸照片信息");
            finish();
        }
    }

    /**
     * The back key does nothing, so the user cannot leave while the upload is running.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override
    protected void initStatusBarDarkFont(boolean isDark) {
        // Always passes false, whatever value the caller gives.
        super.initStatusBarDarkFont(false);
    }

    @Override // com.hm.iou.facecheck.view.AdultNoticeView
    public void showProgress(int progress) {
        this.mProgressBar.setProgress(progress);
        // For example, progress 42 sets the bar to 42 and the label to 42%.
        this.mTvProgress.setText(String.valueOf(progress) + "%");
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", this.videoPath);
        outState.putSerializable("list_image_path", this.listImagePath);
        outState.putString("encryped_path", this.encryptedPath);
        outState.putString("name", this.name);
        outState.putString("id_no", this.idNo);
        outState.putString("front_sn", this.frontSn);
    }

    @Override // com.hm.iou.facecheck.view.AdultNoticeView
    public void setRetryVisibility(int visibility) {
        this.mBtnRetry.setVisibility(visibility);
    }

    @Override // com.hm.iou.base.BaseActivity
    protected FaceCheckUploadPresenter initPresenter() {
        return new FaceCheckUploadPresenter(this, this);
    }
}
