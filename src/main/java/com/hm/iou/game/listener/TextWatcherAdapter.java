/*
 * Abstract TextWatcher whose before and after callbacks do nothing, so subclasses implement only
 * onTextChanged.
 */
package com.hm.iou.game.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *  TextWatcher的空适配类。
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
