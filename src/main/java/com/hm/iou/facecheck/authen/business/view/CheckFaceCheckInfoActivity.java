/*
 * Activity with no layout that gates an action behind a face check. It reads a target route,
 * reminder texts and an adult-check flag, then starts the presenter, which answers through the
 * view callbacks. Success (enableFaceCheck) opens the route and returns RESULT_OK; failure
 * (navigateToFailedPage) returns RESULT_CANCELED. The limit dialog can relaunch the face scanner
 * with request 102. onActivityResult then chains a successful scan into an upload under request
 * 103, and a successful upload into enableFaceCheck. Each of the two dialogs is built once and
 * kept in a field for reuse.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.facecheck.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.facecheck.view.FaceCheckView;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckPresenterImpl;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.user.UserManager;

import java.util.ArrayList;

public class CheckFaceCheckInfoActivity extends BaseActivity<FaceCheckPresenterImpl> implements FaceCheckView {

    /**
     * Route opened after a successful check; when empty, the activity just finishes with
     * RESULT_OK.
     */
    private String url;

    private Dialog infoSecurityDialog;

    private Dialog realNameDialog;

    private String remindTitle;

    private String remindDesc;

    /**
     * Stays 0 when the extra is missing, empty or not an integer.
     */
    private int checkAdult = 0;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        remindTitle = intent.getStringExtra("remind_title");
        remindDesc = intent.getStringExtra("remind_desc");
        // The flag arrives as a string, so it is parsed. For example, "1" gives 1, while "abc"
        // logs a stack trace and leaves 0.
        String checkAdultExtra = intent.getStringExtra("check_adult");
        if(!TextUtils.isEmpty(checkAdultExtra)){
            try {
                checkAdult = Integer.parseInt(checkAdultExtra);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Saved values replace the intent values; check_adult falls back to 0 if its key is
        // absent.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            remindTitle = savedInstanceState.getString("remind_title");
            remindDesc = savedInstanceState.getString("remind_desc");
            checkAdult = savedInstanceState.getInt("check_adult", 0);
        }
        mPresenter.startFaceCheck(checkAdult);
    }

    @Override
    public void navigateToFailedPage() {
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public void enableFaceCheck() {
        // Both branches return RESULT_OK and finish; only a non-empty url is routed to first.
        if (TextUtils.isEmpty(url)) {
            setResult(RESULT_OK);
            finish();
        } else {
            Router.getInstance().resolve(url).navigate(mContext);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void restartFaceCheck() {
        // Request code 102 makes onActivityResult pass the scan output on to the upload step. The
        // extras, both strings, ask for a video and unencrypted results.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
        request.putExtra("is_return_video", "true");
        request.putExtra("is_return_encrypted", "false");
        request.navigate(mContext, 102);
    }

    @Override
    public void showFaceCheckLimit() {
        // The message is fixed when the dialog is first built, so later calls show the same name.
        if (infoSecurityDialog == null) {
            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
            String realName = "";
            if (userInfo != null) {
                realName = userInfo.getName();
            }
            // %S upper-cases the name. When the name is empty or null, the message below, without
            // a name, replaces this one.
            String msg = String.format("尊敬的用户您好，本平台为了保障您的信息安全，请再次录入【%S】的信息。", realName);
            if (TextUtils.isEmpty(realName)) {
                msg = String.format("尊敬的用户您好，本平台为了保障您的信息安全，请再次录入您的信息。");
            }

            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setNegativeButton("稍后");
            builder.setPositiveButtonText("立即前往");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    navigateToFailedPage();
                }

                @Override
                public void onPosClick() {
                    restartFaceCheck();
                }
            });
            infoSecurityDialog = builder.create();
            infoSecurityDialog.show();
        } else {
            infoSecurityDialog.show();
        }
    }

    @Override
    public void showCustomerTypeNotSupported() {
        // Cached like the limit dialog; an empty reminder title or description falls back to a
        // default text.
        if (realNameDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle(TextUtils.isEmpty(remindTitle)?"实名认证":remindTitle);
            builder.setSubTitle("为什么需要实名认证呢？");
            builder.setMessage(TextUtils.isEmpty(remindDesc)?getString(R.string.fc_sensetime_text_why_identity_title2):remindDesc);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setPositiveButtonText("立即认证");
            builder.setNegativeButton("以后再说");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    AnalyticsUtils.onEvent(mContext,"elecb_auth_skip");
                    navigateToFailedPage();
                }

                @Override
                public void onPosClick() {
                    AnalyticsUtils.onEvent(mContext,"elecb_auth_now");
                    // Opens the authentication screen with trace_type "elecb", which
                    // AuthenticationActivity reads, and then still finishes this screen as
                    // cancelled.
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/authentication");
                    request.putExtra("trace_type","elecb");
                    request.navigate(mContext);
                    navigateToFailedPage();
                }
            });
            realNameDialog = builder.create();
            realNameDialog.show();
        } else {
            realNameDialog.show();
        }
    }

    /**
     * Keys match those read in initEventAndData, so all four values survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("remind_title", remindTitle);
        outState.putString("remind_desc", remindDesc);
        outState.putInt("check_adult",checkAdult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102：刷脸结果，103：刷脸数据上传结果
        if (102 == requestCode) {
            // A successful scan hands its video path and image list to the upload screen; any
            // other result cancels.
            if (Activity.RESULT_OK == resultCode) {
                String videoPath = data.getStringExtra("extra_result_video_path");
                ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("extra_result_list_image_path");
                uploadFaceCheckData(videoPath, imageList);
            } else {
                navigateToFailedPage();
            }
        } else if (103 == requestCode) {
            LogHelper.logInfo("文件上传，resultCode=" + resultCode);
            // A successful upload logs the returned serial number and then follows the same
            // success path as enableFaceCheck.
            if (Activity.RESULT_OK == resultCode) {
                String sn = data.getStringExtra("extra_result_face_check_sn");
                LogHelper.logInfo("文件上传成功，交易流水号=" + sn);
                enableFaceCheck();
            } else {
                navigateToFailedPage();
            }
        }
    }

    /**
     * Request code 103 brings the upload outcome back to onActivityResult.
     */
    private void uploadFaceCheckData(String videoPath, ArrayList<String> imageList) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/upload_face_check_data");
        request.putExtra("video_path", videoPath);
        request.putExtra("list_image_path", imageList);
        request.navigate(mContext, 103);
    }

    @Override
    protected FaceCheckPresenterImpl initPresenter() {
        return new FaceCheckPresenterImpl(this, this);
    }

}
