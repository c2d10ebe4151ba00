/*
 * Image button for the game screens that plays a click sound on release and, when enabled, grows
 * to 1.2x on press and shrinks back on release or cancel. Layout attributes choose the sound and
 * can turn the animation off. setStateResources supplies the images and the message used by the
 * gray state. When gray, a click shows a toast with that message instead of reaching the click
 * listener, while the touch sound and animation still run.
 */
package com.hm.iou.game.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hm.iou.game.R;
import com.hm.iou.game.util.SoundManager;
import com.hm.iou.game.util.ToastUtil2;

/**
 * 游戏中的ImageView
 */
public class HMGameImageView extends AppCompatImageView {

    /**
     * Default sound name, replaced only by a non-empty soundFileName attribute.
     */
    private String soundFileName = "game_btn_click_01";
    /**
     * Read in initAttributes and defaults to true when the attribute is absent.
     */
    private boolean clickAnimation;
    private boolean grayStatus = false;

    private int normalResId;
    private int grayResId;
    private String grayActionParam;


    public HMGameImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HMGameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HMGameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Must be called before setGrayStatus, otherwise both image ids are still 0 and the message is
     * null.
     */
    public void setStateResources(int normalResId, int grayResId, String grayActionParam) {
        this.normalResId = normalResId;
        this.grayResId = grayResId;
        this.grayActionParam = grayActionParam;
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HMGameView);
        String sound = ta.getString(R.styleable.HMGameView_soundFileName);
        clickAnimation = ta.getBoolean(R.styleable.HMGameView_clickAnimation, true);
        ta.recycle();
        if (!TextUtils.isEmpty(sound)) {
            soundFileName = sound;
        }
        // Removes any background from the style so only the image shows, and clickable plus
        // focusable let a tap reach performClick.
        setBackground(null);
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
            // Plays on every release, even one outside the view's bounds, and also while the view
            // is gray.
            SoundManager.getInstance(getContext()).playSound(getSoundFileName());
        }
        // A cancel, for example when a parent takes over the gesture, shrinks the view back
        // without playing a sound.
        if (event.ACTION_CANCEL == event.getAction()) {
            if (clickAnimation) {
                scaleDown();
            }
        } else if (event.ACTION_DOWN == event.getAction()) {
            if (clickAnimation) {
                scaleUp();
            }
        }
        // The superclass still handles every event, which is how a tap ends in performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returning true reports the click as handled, so no OnClickListener runs while the view
        // is gray.
        if (grayStatus) {
            ToastUtil2.show(getContext(), grayActionParam);
            return true;
        } else {
            return super.performClick();
        }
    }

    public void setGrayStatus(boolean status) {
        grayStatus = status;
        if (status) {
            setImageResource(grayResId);
        } else {
            setImageResource(normalResId);
        }
    }

    /**
     * Animates from the current scale, so a press during a running shrink starts from wherever the
     * view is; the grow takes 300 ms and scaleDown takes 500 ms to return to 1x.
     */
    private void scaleUp() {
        try {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1.2f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1.2f);
            AnimatorSet set = new AnimatorSet();
            set.play(animator1).with(animator2);
            set.setDuration(300L);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scaleDown() {
        try {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "scaleX", 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(animator1).with(animator2);
            set.setDuration(500L);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
