/*
 * Static logging wrapper under one tag: info and error always reach Log, while debug reaches it
 * only after init(..., true), because the flag starts false.
 */
package com.hm.iou.log;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具，输出到 android.util.Log
 */
public class LogHelper {

    private static final String TAG = "HMLog";

    private static boolean debug;

    /**
     * @param debug 为 false 时不输出 debug 级别的日志
     */
    public static void init(Context context, boolean debug) {
        LogHelper.debug = debug;
    }

    public static void logInfo(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void logDebug(String msg, Object... args) {
        if (debug) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    //有参数时按 String.format 格式化
    private static String format(String msg, Object... args) {
        // With no args the message is kept raw, so "100%" logs as is; with args, a pattern that
        // doesn't match them makes String.format throw.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
