/*
 * Plays a looping background track from an app asset as a started service that cannot be bound.
 * onCreate builds one MediaPlayer and points it at the asset, each start command either pauses it
 * or plays it, and onDestroy stops and releases it. The prepared flag is the state shared between
 * these calls: it decides whether a play request must prepare the player first or can start it at
 * once.
 */
package com.hm.iou.game.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;

public class MusicService extends Service {

    /**
     * Created in onCreate and set to null in onDestroy after release, so it is non-null for the
     * whole started life of the service.
     */
    private MediaPlayer player;

    /**
     * Set true only in the prepare callback; until then start() cannot be called and a play
     * request has to go through prepareAsync.
     */
    private boolean prepared = false;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // API 21 and later route playback through AudioAttributes built from the music stream;
        // older versions set the music stream type directly.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            player.setAudioAttributes(aa);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            // If the asset cannot be opened the error is only printed and the player has no data
            // source, so later prepare or start calls throw inside the catch in onStartCommand.
            AssetFileDescriptor afd = getAssets().openFd("game_background.amr");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            try {
                // stop() throws when the player is in a state such as idle, so it has its own
                // guard and release() still runs.
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            // 1 代表暂停
            int action = intent.getIntExtra("action", 0);
            // Any other value, including the default 0 when the extra is absent, is treated as a
            // play request.
            if (1 == action) {
                if (player.isPlaying()) {
                    pausePlayback(player);
                }
            } else {
                if (!prepared) {
                    // Looping is set before preparing so the track repeats from the very first
                    // play.
                    player.setLooping(true);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            prepared = true;
                            startPlayback(mediaPlayer);
                        }
                    });
                    // Preparing asynchronously keeps the main thread free, and playback begins in
                    // the callback above once the player is ready.
                    player.prepareAsync();
                } else {
                    startPlayback(player);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startPlayback(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayback(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
