/*
 * Plays short sound effects from a SoundPool keyed by string, and controls background music by
 * sending intents to MusicService. getInstance lazily creates one shared instance on the
 * application context; release frees the pool and clears that instance so the next getInstance
 * builds a fresh one. Effects must be registered with loadSound before playSound can find them,
 * and both playSound and stopSound do nothing while GameSpPrefs reports sound off; the static
 * music methods are likewise gated by the music preference.
 */
package com.hm.iou.game.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.hm.iou.game.GameSpPrefs;
import com.hm.iou.game.service.MusicService;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

    private static SoundManager instance;

    private SoundPool soundPool;

    private Context context;

    private Map<String, Integer> soundIds = new HashMap<>();

    public SoundManager(Context context) {
        this.context = context;
        // Both branches give a pool of up to 10 simultaneous streams on the music stream type; API
        // 21 and above use the builder.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            final AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            builder.setMaxStreams(10);

            this.soundPool = builder.build();
        } else { //5.0以下
            this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the shared instance from retaining an
            // Activity.
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 开始播放背景音乐
     */
    public static void startMusic(Context context) {
        // MusicService reads "action" 1 as pause and any other value as play, so this call
        // pauses the music and pauseMusic plays it; nothing is sent while the music preference is off.
        if (!GameSpPrefs.isMusicOn(context)) {
            return;
        }
        Intent startServiceIntent = new Intent(context, MusicService.class);
        startServiceIntent.putExtra("action", 1);
        context.startService(startServiceIntent);
    }

    /**
     * 暂停背景音乐
     */
    public static void pauseMusic(Context context) {
        if (!GameSpPrefs.isMusicOn(context)) {
            return;
        }
        Intent startServiceIntent = new Intent(context, MusicService.class);
        startServiceIntent.putExtra("action", 0);
        context.startService(startServiceIntent);
    }

    /**
     * 停止背景音乐
     */
    public static void stopMusic(Context context) {
        if (!GameSpPrefs.isMusicOn(context)) {
            return;
        }
        // Stopping ends the service outright instead of sending an action extra.
        Intent stopServiceIntent = new Intent(context, MusicService.class);
        context.stopService(stopServiceIntent);
    }

    /**
     * 载入音效
     *
     * @param soundKey 音效的Key
     * @param resId    音效的资源id
     */
    public void loadSound(String soundKey, int resId) {
        if (soundPool == null) {
            return;
        }
        // A sound id of 0 means the load failed and nothing is stored; a repeated key replaces the
        // earlier id.
        int soundId = soundPool.load(context, resId, 1);
        if (soundId > 0) {
            soundIds.put(soundKey, soundId);
        }
    }

    /**
     * 销毁SoundPool
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        instance = null;
    }

    /**
     * 播放音效
     *
     * @param soundKey 音效的Key
     * @param isLoop   是否循环播放
     */
    public int playSound(String soundKey, boolean isLoop) {
        if (context == null || soundPool == null) {
            return 0;
        }
        if (!GameSpPrefs.isSoundOn(context)) {
            return 0;
        }
        if (!soundIds.containsKey(soundKey)) {
            return 0;
        }
        Integer soundId = soundIds.get(soundKey);
        if (soundId != null && soundId != 0) {
            // Loop -1 repeats until stopped and 0 plays once; the returned stream id, or 0 when
            // nothing plays, is what stopSound takes.
            return soundPool.play(soundId, 1, 1, 1, isLoop ? -1 : 0, 1);
        }
        return 0;
    }

    /**
     * 播放音效
     *
     * @param soundKey 音效的Key
     */
    public int playSound(String soundKey) {
        return playSound(soundKey, false);
    }

    /**
     * 停止音效
     *
     * @param streamID 音效的ID
     */
    public void stopSound(int streamID) {
        if (context == null || soundPool == null) {
            return;
        }
        if (!GameSpPrefs.isSoundOn(context)) {
            return;
        }
        // Zero is the value playSound returns when it did not play, so it is skipped.
        if (streamID == 0) {
            return;
        }
        soundPool.stop(streamID);
    }

}
