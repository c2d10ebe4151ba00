/*
 * Stores the game's music and sound switches as booleans in a private SharedPreferences file. Both
 * read as true until they are set.
 */
package com.hm.iou.game;

import android.content.Context;

/**
 * 游戏设置：背景音乐、音效的开关，默认打开
 */
public class GameSpPrefs {

    private static final String SP_NAME = "sp_game_settings";

    public static boolean isMusicOn(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("music_on", true);
    }

    public static boolean isSoundOn(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("sound_on", true);
    }

    public static void setMusicOn(Context context, boolean on) {
        // apply writes to disk in the background, but the getters see the new value at once.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("music_on", on).apply();
    }

    public static void setSoundOn(Context context, boolean on) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("sound_on", on).apply();
    }
}
