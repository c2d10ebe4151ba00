/*
 * Shows messages through one custom centered short toast, built lazily on the first non-empty
 * message and reused afterwards; cancel hides it but keeps it for later shows.
 */
package com.hm.iou.game.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.iou.game.R;

/**
 *  自定义的toast工具类
 */
public class ToastUtil2 {

    private static TextView toastText;
    private static Toast toast;

    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            // The shared static toast uses the application context so it does not hold an
            // Activity.
            Context appContext = context.getApplicationContext();
            View view = LayoutInflater.from(appContext).inflate(2131493045, null);
            toastText = (TextView) view.findViewById(R.id.tv_toast);
            toast = new Toast(appContext);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Reusing one Toast replaces the visible text instead of queueing another toast.
        toastText.setText(msg);
        toast.show();
    }

    public static void cancel() {
        if (null != toast) {
            toast.cancel();
        }
    }

}
