/*
 * Permission helpers: check whether a permission is granted, show an explanation dialog before the
 * caller requests it, and toast a hint after a denial. The caller makes the actual request from
 * the listener. The camera and storage variants show the same generic dialog as
 * showPermissionDialog.
 */
package com.hm.iou.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.hm.iou.tools.ToastUtils;
import com.hm.iou.uikit.dialog.CommonDialog;

/**
 * 权限工具：检查权限、申请前的说明弹窗、被拒绝后的提示
 */
public class PermissionUtils {

    /**
     * Callback for the two buttons of the explanation dialog.
     */
    public interface PermissionDialogListener {

        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限前的说明弹窗，确定后由调用方发起申请
     */
    public static void showPermissionDialog(Context context, final PermissionDialogListener listener) {
        // The dialog is built non-cancelable, so its buttons and their listener calls are the
        // intended way out.
        new CommonDialog.CommonDialogBuilder(context)
                .setTitle("权限申请")
                .setMessage("该功能需要您授予相应的权限，请允许")
                .setPositiveButtonText("去授权")
                .setNegativeButton("取消")
                .setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        // A null listener is allowed, and the click is then ignored.
                        if (listener != null) {
                            listener.onPositiveBtnClick();
                        }
                    }

                    @Override
                    public void onNegClick() {
                        if (listener != null) {
                            listener.onNegativeBtnClick();
                        }
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 相机权限被拒绝时的说明弹窗
     */
    public static void showCameraPermissionDialog(Context context, PermissionDialogListener listener) {
        // Same text and buttons as the generic dialog, with no camera-specific wording.
        showPermissionDialog(context, listener);
    }

    /**
     * 存储权限被拒绝时的说明弹窗
     */
    public static void showStoragePermissionDialog(Context context, PermissionDialogListener listener) {
        showPermissionDialog(context, listener);
    }

    public static void showPermissionDeniedTip(Context context) {
        // Only a toast; it does not open system settings.
        ToastUtils.show(context, "权限被拒绝，请在系统设置中开启");
    }
}
