/*
 * Shows a live camera scanner with flashlight, album and retry controls, and reports each outcome
 * to the listener that the host sets. Scanning runs from onStart to onStop through startScanning
 * and stopScanning, guarded by the scanning flag. A decoded code vibrates the device, stops spot
 * detection and passes the text on. Picking an album photo sends request code 101 out and back
 * into onActivityResult, where the photo is decoded through QrCodeUtil instead. A failed album
 * decode shows the continue button, and clicking it restarts detection.
 */
package com.hm.iou.scancode.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.scancode.QrCodeUtil;
import com.hm.iou.scancode.R;
import com.hm.iou.scancode.R2;
import com.hm.iou.uikit.HMTopBarView;

public class ScanCodeFragment<T extends BasePresenter2> extends BaseFragment<T> implements QRCodeView.Delegate {

    @BindView(R2.id.zxingview)
    ZXingView mZXingView;
    @BindView(R2.id.ll_scan_continue)
    LinearLayout mLlScanContinue;
    @BindView(R2.id.ll_top_bar)
    LinearLayout mLlTopBar;

    private boolean flashOn = false;
    /**
     * Set by the host through setListener. Every callback checks it for null, so without one the
     * fragment still scans but reports nothing.
     */
    private QrCodeUtil.ResultCallback listener;
    /**
     * Stops repeated onStart calls from reopening the camera; stopScanning clears it.
     */
    private boolean scanning = false;

    // Switches the flashlight on or off
    private void toggleFlash() {
        if (!flashOn) {
            mZXingView.openFlashlight();
            flashOn = true;
        } else {
            mZXingView.closeFlashlight();
            flashOn = false;
        }
    }

    private void vibrate() {
        // A 200 ms buzz confirms a successful scan.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    // Starts the camera and scanning once until stopScanning is called
    public void startScanning() {
        if (!scanning) {
            scanning = true;
            mZXingView.startCamera();
            mZXingView.showScanRect();
            // Spot detection begins 300 ms after the camera opens, the same delay used when the
            // continue button restarts it.
            mZXingView.startSpotDelay(300);
        }
    }


    public void stopScanning() {
        scanning = false;
        mZXingView.stopCamera();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers only the album pick sent with request code 101 in onClick; a result without data
        // is ignored.
        if (101 == requestCode && data != null) {
            Uri uri = data.getData();
            try {
                QrCodeUtil.analyzeBitmap(PhotoPicker.getBitmap(getContext(), uri), new QrCodeUtil.ResultCallback() {
                    @Override
                    public void onSuccess(String content) {
                        if (listener != null) {
                            listener.onSuccess(content);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // The continue button is shown only when a listener exists, and the host's
                        // onCancel then closes the screen.
                        if (listener != null) {
                            mLlScanContinue.setVisibility(View.VISIBLE);
                            listener.onCancel();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R2.id.iv_album, R2.id.iv_flash, R2.id.iv_back, R2.id.ll_scan_continue})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            getActivity().finish();
        } else if (R.id.iv_flash == id) {
            toggleFlash();
        } else if (R.id.iv_album == id) {
            PhotoPicker.pickPhoto(ScanCodeFragment.this, 101);
        } else if (R.id.ll_scan_continue == id) {
            // Hides the button again and restarts spot detection after 300 ms, undoing the
            // stopSpot done after a scan.
            mLlScanContinue.setVisibility(View.INVISIBLE);
            mZXingView.startSpotDelay(300);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scancode_fragment__scan_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int statusBarHeight = HMTopBarView.getStatusBarHeight(mContext);
        // Pushes the top bar's contents below the status bar; a height of zero leaves the padding
        // untouched.
        if (statusBarHeight > 0) {
            mLlTopBar.setPadding(0, statusBarHeight, 0, 0);
        }
        // Routes camera decode results and camera-open errors back into this fragment.
        mZXingView.setDelegate(this);
    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view before the base class tears the fragment down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScanning();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScanning();
    }

    public void setListener(QrCodeUtil.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Halts detection so a single code is reported once; the continue button starts it again.
        mZXingView.stopSpot();
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
