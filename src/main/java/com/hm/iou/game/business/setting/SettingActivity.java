/*
 * Lets the player switch background music and sound effects. Each checkbox mirrors a GameSpPrefs
 * flag and writes it back on every change.
 */
package com.hm.iou.game.business.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hm.iou.game.GameSpPrefs;
import com.hm.iou.game.R;
import com.hm.iou.game.util.SoundManager;

/**
 * 游戏设置：背景音乐、音效开关
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity_setting);
        CheckBox music = findViewById(R.id.cb_music);
        CheckBox sound = findViewById(R.id.cb_sound);
        // The initial state is set before the listeners are attached, so opening the page writes
        // nothing and stops no music.
        music.setChecked(GameSpPrefs.isMusicOn(this));
        sound.setChecked(GameSpPrefs.isSoundOn(this));
        music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 关闭时先停掉音乐：开关关闭后 stopMusic 不再生效
                if (!isChecked) {
                    SoundManager.stopMusic(SettingActivity.this);
                }
                // Turning music on only saves the flag; nothing here starts playback.
                GameSpPrefs.setMusicOn(SettingActivity.this, isChecked);
            }
        });
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sound switch only stores the flag; no playback is touched here.
                GameSpPrefs.setSoundOn(SettingActivity.this, isChecked);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
