/*
 * Empty beforeTextChanged and afterTextChanged, so subclasses only have to write onTextChanged.
 */
package com.hm.iou.create.business.comm;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
