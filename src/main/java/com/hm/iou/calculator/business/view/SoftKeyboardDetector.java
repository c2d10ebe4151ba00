/*
 * Detects the soft keyboard opening and closing by adding an invisible, zero-width, full-height
 * window when constructed and watching its height change. A drop larger than a 100dp threshold
 * reports opened and a rise that large reports closed, through the listener set with
 * setOnSoftKeyboardListener. The screen height used to skip the first layout is refreshed when the
 * orientation changes, and remove takes the window away again.
 */
package com.hm.iou.calculator.business.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class SoftKeyboardDetector extends View {
    private int screenHeight = 0; // 屏幕高度
    private int keyboardHeight = 0; // 软键盘高度
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private OnSoftKeyboardListener listener;
    private int orientation = 0;

    public SoftKeyboardDetector(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = 0;
        layoutParams.x = 0;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The window takes neither focus nor touches, so input still goes to the screen beneath
        // it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManager.addView(this, layoutParams);
        setScreenHeight(context);
        setSoftKeyboardHeight(context);
    }

    private void setScreenHeight(Context context) {
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private void setSoftKeyboardHeight(Context context) {
        // 100dp in pixels, rounded to the nearest; density 2.75 gives 275.5, stored as 276.
        float keyboardHeight = 100 * context.getResources().getDisplayMetrics().density;
        this.keyboardHeight = (int)(keyboardHeight + 0.5f);
    }

    public void remove() {
        windowManager.removeViewImmediate(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // orientation starts at 0, so the first change to a defined orientation records it and
        // refreshes screenHeight.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            setScreenHeight(getContext());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view first laid out as tall as the screen means no keyboard is taking space, and this
        // first change is not reported.
        if (h == screenHeight && oldh == 0) {
            return;
        }

        // Smaller changes are ignored: with a 300px threshold a 250px shrink reports nothing, a
        // 700px shrink reports opened, and a 700px growth reports closed. Nothing is sent while no
        // listener is set.
        if (Math.abs(h - oldh) > keyboardHeight) {
            if (h >= oldh) {
                if (listener != null) {
                    listener.onSoftKeyboardChanged(false);
                }
            } else {
                if (listener != null) {
                    listener.onSoftKeyboardChanged(true);
                }
            }
        }
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardChanged(boolean opened);
    }
}
