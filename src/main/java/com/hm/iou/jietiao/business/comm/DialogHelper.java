/*
 * Shows one-button notice dialogs built with CommonDialog: one says smart reminders are off, one
 * says settled IOUs move to the settled tab on the home page, and one lists the conditions that
 * trigger smart reminders. Each dialog is built and shown at once from the given context. None of
 * them can be cancelled with the back key.
 */
package com.hm.iou.jietiao.business.comm;

import android.content.Context;

import com.hm.iou.uikit.dialog.CommonDialog;

public class DialogHelper {

    public static void showSmartRemindClosedDialog(Context context) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("关闭提醒");
        builder.setMessage("智能提醒已关闭，我只想静静。");
        builder.setPositiveButtonText("知道了");
        // The back key is blocked, and so are touches outside the dialog, so the positive button
        // is the only way to close it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    public static void showClearedDialog(Context context) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("已结清");
        builder.setMessage("已结清的借条会躺在“首页>结清”里面。");
        builder.setPositiveButtonText("知道了");
        // Only the back key is blocked here; whether an outside touch closes this dialog is left
        // to the builder's default.
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showSmartRemindDialog(Context context) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("智能提醒");
        builder.setMessage("满足以下条件会自动收到提醒：逾期前2天/逾期前1天/逾期前0天/已逾期1天/失效");
        builder.setPositiveButtonText("知道了");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }
}
