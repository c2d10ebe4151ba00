/*
 * Game image button for tabs that always plays the second click sound. It overrides
 * getSoundFileName, which the parent's touch handling calls, so any soundFileName attribute on the
 * view is ignored.
 */
package com.hm.iou.game.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HMGameTabImageView extends HMGameImageView {

    public HMGameTabImageView(Context context) {
        super(context);
    }

    public HMGameTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HMGameTabImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getSoundFileName() {
        return "game_btn_click_02";
    }
}
