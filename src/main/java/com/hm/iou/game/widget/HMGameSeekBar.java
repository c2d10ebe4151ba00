/*
 * SeekBar whose constructors turn off split-track drawing where the platform supports it, so the
 * thumb sits over one continuous track.
 */
package com.hm.iou.game.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class HMGameSeekBar extends AppCompatSeekBar {

    public HMGameSeekBar(Context context) {
        super(context);
        disableSplitTrack();
    }

    public HMGameSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableSplitTrack();
    }

    public HMGameSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableSplitTrack();
    }

    private void disableSplitTrack() {
        // draw the track without a gap around the thumb
        if (Build.VERSION.SDK_INT >= 21) {
            // setSplitTrack exists only from API 21, so older versions keep the default track
            // drawing.
            setSplitTrack(false);
        }
    }
}
