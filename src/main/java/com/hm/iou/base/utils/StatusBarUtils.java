/*
 * Switches status bar icons between dark and light. The two vendor methods work by reflection on
 * vendor-specific window fields and methods, and setLightStatusBar uses the standard
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag. Each vendor method catches every exception and returns
 * false when the field or method is absent.
 */
package com.hm.iou.base.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具：魅族、小米系统的深色状态栏字体
 */
public class StatusBarUtils {

    /**
     * 魅族系统设置状态栏字体为深色，系统不支持时返回false
     */
    public static boolean setMeizuStatusBarDarkMode(boolean dark, Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only that bit and keeps the other vendor flags.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // The changed params take effect only once they are written back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 小米系统设置状态栏字体为深色，系统不支持时返回false
     */
    public static boolean setMiuiStatusBarDarkMode(boolean dark, Activity activity) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the dark flag as the mask, passing the
            // flag turns dark mode on and passing 0 turns it off.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 状态栏文字用深色（浅色背景）或浅色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        android.view.View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read-modify-write keeps the other system UI flags intact.
        flags = dark ? (flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(flags);
    }
}
