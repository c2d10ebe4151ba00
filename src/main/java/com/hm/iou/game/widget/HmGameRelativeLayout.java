/*
 * RelativeLayout that plays the default game click sound when a touch is released and has the same
 * scale-animation code as the other game layouts. Its constructors read no attributes, so the
 * sound name and clickAnimation keep their field defaults. It gets the release event only if it is
 * clickable, for example through XML or a click listener, because nothing here makes it clickable.
 */
package com.hm.iou.game.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hm.iou.game.util.SoundManager;

public class HmGameRelativeLayout extends RelativeLayout {

    /**
     * No attribute or setter changes this; only a subclass overriding getSoundFileName can pick
     * another sound.
     */
    private String soundFileName = "game_btn_click_01";
    private boolean clickAnimation;

    public HmGameRelativeLayout(Context context) {
        super(context);
    }

    public HmGameRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmGameRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
            // Plays on each release that reaches this view, before the superclass turns the tap
            // into a click.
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

    /**
     * Uses the same timings as the other game views: 1.2x over 300 ms on press and back to 1x over
     * 500 ms.
     */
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
