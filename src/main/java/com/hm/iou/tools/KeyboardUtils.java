/*
 * Shows, toggles or hides the soft keyboard through InputMethodManager; show and toggle wait 300
 * ms before acting, while hide acts at once and reports whether the keyboard was hidden.
 */
package com.hm.iou.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    /**
     * 显示输入法
     *
     * @param view
     */
    public static void showKeyboard(final View view) {
        // postDelayed runs the request on the view's UI thread after 300 ms; SHOW_FORCED keeps the
        // keyboard open until it is hidden explicitly.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        view.getContext().getApplicationContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 300);

    }

    /**
     * 延迟300毫秒后切换输入法的显示状态
     *
     * @param activity
     */
    public static void toggleKeyboard(final Activity activity) {
        // java.util.Timer runs the task on its own background thread, not the UI thread, and each
        // call starts a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        activity
                                .getApplication()
                                .getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInputFromWindow(activity
                                    .getWindow().getDecorView()
                                    .getWindowToken(),
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 300);
    }

    /**
     * 关闭键盘
     */
    public static boolean hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token hides the keyboard for the whole window whatever view
            // has focus; false comes back when no service is found.
            return imm.hideSoftInputFromWindow(activity.getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
        return false;
    }

}
