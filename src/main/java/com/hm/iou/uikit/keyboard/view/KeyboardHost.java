/*
 * Wraps the system InputMethodManager, fetched once from the given context, to raise the soft
 * keyboard for a chosen view.
 */
package com.hm.iou.uikit.keyboard.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

/**
 * 键盘的宿主：负责为输入框弹出、收起键盘
 */
public class KeyboardHost {

    private InputMethodManager mImm;

    public KeyboardHost(Context context) {
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void show(View target) {
        // Focus is requested first because the input method manager only shows the keyboard for
        // the view that has input focus.
        target.requestFocus();
        mImm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }
}
