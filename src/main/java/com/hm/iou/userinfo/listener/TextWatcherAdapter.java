/*
 * Empty before and after text-change methods, so subclasses need implement only onTextChanged.
 */
package com.hm.iou.userinfo.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
