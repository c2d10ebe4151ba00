/*
 * Reads and writes values in a named SharedPreferences file opened in private mode. Every method
 * looks the file up again by name, and each write builds its own editor and commits it
 * synchronously, returning whether the write succeeded. The plain getters delegate to the
 * OrDefault variants with 0, 0, null or false.
 */
package com.hm.iou.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * 向文件中添加值
     */
    public static boolean putValue(Context context, String name, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        if (object == null) {
            // A null value goes through putString, which removes the key.
            editor.putString(key, null);
        } else {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            }
        }
        // Any other type, such as Double, writes nothing, yet commit still runs and its result is
        // returned.
        return editor.commit();
    }

    public static int getInt(Context context, String name, String key) {
        return getIntOrDefault(context, name, key, 0);
    }

    public static long getLong(Context context, String name, String key) {
        return getLongOrDefault(context, name, key, 0);
    }

    public static String getString(Context context, String name, String key) {
        return getStringOrDefault(context, name, key, null);
    }

    public static boolean remove(Context context, String name, String key) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Android returns the same SharedPreferences instance for a given name, so repeated lookups
     * share in-memory state.
     */
    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringOrDefault(Context context, String name, String key, String defaultValue) {
        SharedPreferences sp = getPreferences(context, name);
        return sp.getString(key, defaultValue);
    }

    /**
     * A key stored under another type makes the getter throw ClassCastException rather than return
     * the default.
     */
    public static int getIntOrDefault(Context context, String name, String key, int defaultValue) {
        SharedPreferences sp = getPreferences(context, name);
        return sp.getInt(key, defaultValue);
    }

    public static boolean getBooleanOrDefault(Context context, String name, String key, boolean
            defaultValue) {
        SharedPreferences sp = getPreferences(context, name);
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return getBooleanOrDefault(context, name, key, false);
    }

    public static long getLongOrDefault(Context context, String name, String key, long defaultValue) {
        SharedPreferences sp = getPreferences(context, name);
        return sp.getLong(key, defaultValue);
    }

    /**
     * Removes every key in the named file, not just those written through this class.
     */
    public static boolean clear(Context context, String name) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        editor.clear();
        return editor.commit();
    }
}
