package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the SenseTime liveness SDK's toast helper (the SDK is not in this build): shows a short toast.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
