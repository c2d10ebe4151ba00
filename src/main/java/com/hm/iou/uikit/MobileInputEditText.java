/*
 * Keeps phone input shown as digit groups of 3, 4 and 4 by rebuilding the text after every edit.
 * The watcher notes in beforeTextChanged when a single space is being deleted. afterTextChanged
 * then deletes the digit before that space instead, and this edit re-enters the watcher, which
 * reformats the text.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框：按 3-4-4 分段显示（如 138 1234 5678），取值时调用方去掉空格
 */
public class MobileInputEditText extends AppCompatEditText {

    public MobileInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters hold 11 digits plus the two spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            private int spaceDeletedAt = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                spaceDeletedAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: deleting the space at index 3 of "138 1234" gives "1381234". Removing
                // index 2 then leaves "131234", which the nested pass shows as "131 234".
                if (spaceDeletedAt > 0) {
                    int pos = spaceDeletedAt;
                    // Reset before the delete, because the delete calls back into this watcher.
                    spaceDeletedAt = -1;
                    s.delete(pos - 1, pos);
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // Replacing only when the text differs ends the recursion, since replace triggers
                // this method again.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }
}
