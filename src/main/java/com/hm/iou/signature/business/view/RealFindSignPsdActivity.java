/*
 * Lets a user who forgot the signing password prove identity by face scan. Entering the code calls
 * verifyFaceCheck on the presenter. The presenter can then call back one of two scan entry points:
 * each requests permissions, opens a face-scan route with request code 103 or 102, and
 * onActivityResult uploads the returned image for that code. showRealName and clearInputCode are
 * the other presenter-facing callbacks, and loadUserInfo at start supplies the name for the title.
 */
package com.hm.iou.signature.business.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.PermissionUtils;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.signature.R;
import com.hm.iou.signature.R2;
import com.hm.iou.signature.contract.SignatureSelectView;
import com.hm.iou.signature.presenter.FaceCheckPresenter;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Desc:  忘记借条签名密码（真实场景-实名校验）
 */

public class RealFindSignPsdActivity extends BaseActivity<FaceCheckPresenter> implements SignatureSelectView {

    @BindView(R2.id.topBar)
    HMTopBarView mTopBar;

    @BindView(R2.id.tv_resetsignpsd_title)
    TextView mTvTitle;

    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;

    /**
     * Holds the result of the last camera-only permission request. It is read in doOnComplete
     * after the consumer has set it.
     */
    private boolean cameraPermissionGranted;

    private void initView() {

        // The text menu opens an explanation page and records a tracking event.
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                IntentUtils.startWithTrack(RealFindSignPsdActivity.this, "Forget_Sign_Pwd", "About_Person_Auth");
            }

            @Override
            public void onClickImageMenu() {
            }
        });

        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));
        // Each completed code is sent for verification. clearInputCode is what empties the field
        // again after a failed attempt.
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputFinished(String inputCodes) {
                mPresenter.verifyFaceCheck(inputCodes);

            }

            @Override
            public void onInputCleared() {
            }
        });


    }

    @Override
    public void showRealName(String realName) {
        // An empty name falls back to the real-name string, which is then formatted into the
        // title template.
        if (StringUtils.isEmpty(realName)) {
            realName = getString(R.string.signaturecategory_realname);
        }
        // The template receives one argument. Example: an empty name is replaced by the real-name
        // resource string before formatting.
        String title = String.format(getString(R.string.signature_face_title_number_times), realName);
        mTvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_reset_sign_psd;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        mPresenter.loadUserInfo();
    }


    @Override
    public void startSenseTimeFaceScan() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //权限ok
                            Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/st/scan_face")
                                    .navigate(RealFindSignPsdActivity.this, 103);
                        } else {
                            //判断相机权限是否已授权
                            if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                // Only one dialog is shown per denial, and camera is checked
                                // first. If camera is granted and storage is not, the storage
                                // dialog appears instead.
                                PermissionUtils.showCameraPermissionDialog(RealFindSignPsdActivity.this, null);
                            } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionUtils.showStoragePermissionDialog(RealFindSignPsdActivity.this, null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission request are swallowed, so no scan starts and no
                    // message shows.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void startLinkFaceScan() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
            request.putExtra("is_return_video", "false");
            request.putExtra("is_return_encrypted", "false");

            request.navigate(mContext, 102);
        } else {
            // Reset before each request, so a previous grant cannot leak into this result.
            cameraPermissionGranted = false;
            // the action reads the flag that the consumer below sets from the permission result
            rxPermissions.request(Manifest.permission.CAMERA).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    if (!cameraPermissionGranted) {
                        PermissionUtils.showCameraPermissionDialog(RealFindSignPsdActivity.this, null);
                    } else {
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
                        request.putExtra("is_return_video", "false");
                        request.putExtra("is_return_encrypted", "false");

                        request.navigate(mContext, 102);
                    }
                }
            }).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    cameraPermissionGranted = aBoolean;
                }
            });
        }
    }

    @Override
    public void clearInputCode() {
        // Clears both the digits and any error state, ready for a new attempt.
        mInputCodeView.clearInput();
        mInputCodeView.clearErrorState();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that returns no intent is ignored entirely, whatever its result code.
        if (data == null) {
            return;
        }
        // 102 comes from startLinkFaceScan. Only the image path is needed for the retry upload.
        if (Activity.RESULT_OK == resultCode && 102 == requestCode) {

            String imagePath = data.getStringExtra("extra_result_image_path");
            if (!TextUtils.isEmpty(imagePath)) {
                LogHelper.logInfo("imagePath===" + imagePath);
                mPresenter.uploadFaceCheckRetry(imagePath);
            }
        } else if (103 == requestCode && resultCode == Activity.RESULT_OK) {
            // 103 comes from startSenseTimeFaceScan. Both request_id and the image path must be present,
            // otherwise nothing is uploaded and no message shows.
            boolean hasError = data.getBooleanExtra("result_deal_error_inner", false);
            LogHelper.logInfo("活体检测结果：" + hasError);
            // An internal scan error shows a toast. Otherwise the result is uploaded only when
            // both values are present.
            if (!hasError) {
                String requestId = data.getStringExtra("request_id");
                String imagePath = data.getStringExtra("extra_result_image_path");

                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(imagePath)) {
                    mPresenter.uploadFaceCheckPic(imagePath, requestId);
                }
            } else {
                //执行失败
                toastErrorMessage("活体检测出现错误");
            }
        }
    }

    @Override
    protected FaceCheckPresenter initPresenter() {
        return new FaceCheckPresenter(this, this);
    }

}
