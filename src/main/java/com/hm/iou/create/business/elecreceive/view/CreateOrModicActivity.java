/*
 * Gates the real create page behind a face check and has no layout of its own. On creation it
 * reads iou_id, preferring saved state over the intent, and asks the presenter to start the face
 * check. The view callbacks then route the user. A pass opens CreateOrModicRealActivity. A retry
 * or limit shows a cached dialog. A rescan opens the scan route with request 102, and a successful
 * scan forwards its video and images to the upload route with request 103. Every outcome of the
 * upload closes this page.
 */
package com.hm.iou.create.business.elecreceive.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.elecreceive.FaceCheckView;
import com.hm.iou.create.elecreceive2.FaceCheckPresenter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.user.UserManager;

import java.util.ArrayList;

public class CreateOrModicActivity extends BaseActivity<FaceCheckPresenter> implements FaceCheckView {
    /**
     * Real-name authentication dialog, built on the first showFaceCheckLimit call and reused on
     * later calls.
     */
    private CommonDialog authDialog;
    /**
     * IOU id handed on to CreateOrModicRealActivity; written to the saved state so it survives
     * recreation.
     */
    private String iouId;
    /**
     * Re-check dialog, built on the first showFaceCheckRetry call and reused afterwards.
     */
    private CommonDialog securityDialog;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected FaceCheckPresenter initPresenter() {
        return new FaceCheckPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = this.getIntent().getStringExtra("iou_id");
        // When the activity is recreated, the saved value replaces the intent extra.
        if (null != savedInstanceState) {
            iouId = savedInstanceState.getString("iou_id");
        }
        // Runs on every initEventAndData call, including after recreation.
        mPresenter.startFaceCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the scan result; cancelling the scan closes the page instead of offering a retry.
        if (102 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String videoPath = data.getStringExtra("extra_result_video_path");
                ArrayList<String> listImage = (ArrayList<String>) data.getSerializableExtra("extra_result_list_image_path");
                startFaceCheckUpload(videoPath, listImage);
            } else {
                closeCurrPage();
            }
        } else if (103 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String tradeSn = data.getStringExtra("extra_result_face_check_sn");
                LogHelper.logInfo("文件上传成功，交易流水号=" + tradeSn);
                closeCurrPage();
            } else {
                closeCurrPage();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }

    /**
     * Passes the scan outputs to the upload route; its result comes back through onActivityResult
     * as 103.
     */
    private void startFaceCheckUpload(String videoPath, ArrayList<String> listImage) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/upload_face_check_data");
        request.putExtra("video_path", videoPath);
        request.putExtra("list_image_path", listImage);
        request.navigate(mContext, 103);
    }

    @Override
    public void showFaceCheckRetry() {
        // A dialog that was already built is shown again rather than rebuilt.
        Dialog dialog = securityDialog;
        if (null == dialog) {
            // 提示用户再次进行人脸识别
            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
            String userName = "";
            if (userInfo != null) {
                userName = userInfo.getName();
            }
            // %S upper-cases the inserted name. If userInfo is null or the name is null or empty,
            // isEmpty is true and the generic message below replaces it.
            String dialogMessage = String.format("尊敬的用户您好，本平台为了保障您的信息安全，请再次录入【%S】的信息。", userName);
            if (TextUtils.isEmpty(userName)) {
                dialogMessage = "尊敬的用户您好，本平台为了保障您的信息安全，请再次录入您的信息。";
            }
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("提示");
            builder.setMessage(dialogMessage);
            // Not cancelable, so the only ways out are the two buttons: leave the page or rescan.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setNegativeButton("稍后");
            builder.setPositiveButtonText("立即前往");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    closeCurrPage();
                }

                @Override
                public void onPosClick() {
                    restartFaceCheck();
                }
            });
            securityDialog = builder.create();
            securityDialog.show();
        } else {
            dialog.show();
        }

    }

    @Override
    public void restartFaceCheck() {
        // Asks the scan page to return the video unencrypted; the result arrives as request 102.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
        request.putExtra("is_return_video", "true");
        request.putExtra("is_return_encrypted", "false");
        request.navigate(mContext, 102);
    }

    @Override
    public void showFaceCheckLimit() {
        // Reuses the cached authentication dialog if it exists.
        Dialog dialog = authDialog;
        if (null == dialog) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("实名认证");
            builder.setSubTitle("为什么需要实名认证呢？");
            builder.setMessage("我们是一个电子合同签约平台，依据《中华人民共和国电子签名法》和《中华人民共和国合同法》的相关规定，合同或者合约内提供的所有信息必须真实可信，操作者的身份在提交敏感信息时必须事先获得认证。");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setPositiveButtonText("立即认证");
            builder.setNegativeButton("以后再说");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    AnalyticsUtils.onEvent(mContext, "elecb_auth_skip");
                    closeCurrPage();
                }

                @Override
                public void onPosClick() {
                    AnalyticsUtils.onEvent(mContext, "elecb_auth_now");
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/authentication");
                    request.putExtra("trace_type", "elecb");
                    request.navigate(mContext);
                    // The authentication route is opened without a request code, so this page
                    // closes right away and does not wait for its outcome.
                    closeCurrPage();
                }
            });
            authDialog = builder.create();
            authDialog.show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void showFaceCheckPassed() {
        // Passing the check hands iouId to the real create page and removes this page from the
        // back stack.
        Intent intent = new Intent(mContext, CreateOrModicRealActivity.class);
        intent.putExtra("iou_id", iouId);
        startActivity(intent);
        closeCurrPage();
    }
}
