/*
 * Builds and shows a Loading dialog in one call; the Dialog it returns is the one to pass to
 * dismissDialog later.
 */
package com.hm.iou.uikit.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * 显示、关闭加载中弹窗
 */
public class LoadingDialogUtil {

    public static Dialog showLoading(Context context, String msg, boolean cancelable) {
        Dialog dialog = Loading.create(context, msg, cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        Loading.dismiss(dialog);
    }
}
