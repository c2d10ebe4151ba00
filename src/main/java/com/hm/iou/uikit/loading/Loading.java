/*
 * Builds loading dialogs from the uikit layout and dismisses them; create only builds the dialog,
 * so the caller must call show().
 */
package com.hm.iou.uikit.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hm.iou.uikit.R;

/**
 * 加载中弹窗
 */
public class Loading {

    public static Dialog create(Context context) {
        // Defaults to no custom message and a dialog the back key can cancel.
        return create(context, null, true);
    }

    /**
     * @param msg 为空时显示默认文字
     */
    public static Dialog create(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.uikit_dialog_loading);
        // With null or "" the layout's own text stays as it is.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) dialog.findViewById(R.id.tv_hm_uikit_loading_dialog_message)).setText(msg);
        }
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog, even when cancelable is true; the back key
        // cancels it only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        // Null-safe and skips dialogs that are not showing, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
