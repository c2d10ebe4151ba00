/*
 * Shows centered toasts through one shared static Toast, so a new message replaces the visible one
 * instead of queuing. Text overloads cancel the old toast and schedule hideToastTask on the main
 * looper to end display after the given milliseconds. Resource overloads reuse the shared toast,
 * and makeToast builds a separate custom toast with an icon.
 */
package com.hm.iou.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread through handler and clears the shared field so the next show creates
     * a fresh toast.
     */
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    public static Toast makeToast(Context context, String str, int resid) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.view_custom_toast, null);
        TextView toastText = (TextView) layout.findViewById(R.id.textView);
        toastText.setText(TextUtils.isEmpty(str) ? "" : str);

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(resid);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static void show(Context mContext, CharSequence text) {
        ToastUtils.show(mContext, text, 2500);
    }

    public static void show(Context mContext, int resId) {
        ToastUtils.show(mContext, resId, 2500);
    }

    public static void show(Context mContext, int resId, int duration) {
        if (mContext == null)
            return;
        String content = mContext.getString(resId);
        showToastText(mContext, content, duration);
    }

    public static void show(Context mContext, CharSequence text, int duration) {
        if (mContext == null || TextUtils.isEmpty(text))
            return;
        // Removing the pending hide first keeps an earlier timer from cancelling this new toast.
        handler.removeCallbacks(hideToastTask);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // The hide task cancels this toast after duration ms, so the default 2500 ends it at about
        // 2.5 s, before LENGTH_LONG would.
        toast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG);
        //一屏幕居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        handler.postDelayed(hideToastTask, duration);
        toast.show();
    }

    private static void showToastText(Context mContext, String text, int duration) {
        if (TextUtils.isEmpty(text))
            return;
        if (toast != null) {
            // Reusing the shared toast only swaps its text; duration matters only when a new toast
            // is created, and no hide task is scheduled here.
            toast.setText(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast = Toast.makeText(mContext.getApplicationContext(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * A String argument picks this overload over show(Context, CharSequence), so String text gets
     * the custom toast with the error icon.
     */
    public static void show(Context context, String text) {
        makeToast(context, text, R.mipmap.error);
    }

}
