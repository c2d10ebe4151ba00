/*
 * Clickable LinearLayout with the same press feedback as the game image button: it grows to 1.2x
 * on press, returns to 1x on release or cancel, and plays a sound on release. Every constructor
 * calls initAttributes after the superclass is built, and it reads soundFileName and
 * clickAnimation from the shared HMGameView styleable. Unlike the image view, it has no gray state
 * and its animations are not wrapped in try/catch.
 */
package com.hm.iou.game.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.hm.iou.game.R;
import com.hm.iou.game.util.SoundManager;

/**
 * 游戏中的布局，有点击事件
 */
public class HMGameLinearLayout extends LinearLayout {


    /**
     * Used when the soundFileName attribute is missing or empty.
     */
    private String soundFileName = "game_btn_click_01";
    private boolean clickAnimation;

    public HMGameLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HMGameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HMGameLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HMGameView);
        String sound = ta.getString(R.styleable.HMGameView_soundFileName);
        // The animation stays on unless the layout sets clickAnimation to false.
        clickAnimation = ta.getBoolean(R.styleable.HMGameView_clickAnimation, true);
        ta.recycle();
        if (!TextUtils.isEmpty(sound)) {
            soundFileName = sound;
        }
        // A LinearLayout is not clickable by default; without this it returns false on ACTION_DOWN
        // and never gets the UP event, so neither the sound nor the shrink would run.
        setClickable(true);
        setFocusable(true);
    }

    public String getSoundFileName() {
        return soundFileName;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.ACTION_UP == event.getAction()) {
            if (clickAnimation) {
                scaleDown();
            }
            // The sound plays on every release, while the scale returns to 1x over 500 ms after
            // the 300 ms grow started on ACTION_DOWN.
            SoundManager.getInstance(getContext()).playSound(getSoundFileName());
        }
        if (event.ACTION_CANCEL == event.getAction()) {
            if (clickAnimation) {
                scaleDown();
            }
        } else if (event.ACTION_DOWN == event.getAction()) {
            if (clickAnimation) {
                scaleUp();
            }
        }
        return super.onTouchEvent(event);
    }

    private void scaleUp() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1.2f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1.2f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(300L);
        set.start();
    }

    private void scaleDown() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(500L);
        set.start();
    }

}
