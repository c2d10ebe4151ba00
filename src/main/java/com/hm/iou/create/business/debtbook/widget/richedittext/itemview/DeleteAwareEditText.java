/*
 * An edit text that does two things. An input filter limits runs of spaces near the cursor, and a
 * wrapped InputConnection turns the keyboard's one-character backward delete into real DEL key
 * events, so key listeners on the view see that delete. The filter is installed from the
 * constructor, and the wrapper is installed whenever the framework asks for an input connection.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class DeleteAwareEditText extends AppCompatEditText {

    public DeleteAwareEditText(Context context) {
        super(context);
        initFilters();
    }

    public void initFilters() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds a window of up to 8 characters on each side of the cursor, clamped to the
                // text. For example, with the cursor at 5 in a 20-character text, the window is
                // 0..13.
                int start_index = getSelectionStart() - 8;
                if (start_index <= 0)
                    start_index = 0;

                int end_index = getSelectionStart() + 8;
                if (end_index >= length())
                    end_index = length();

                // get the spaces before and after of keyboard cursor position
                String str = getText().toString().substring(start_index, end_index);

                // A typed single space is dropped when the window already holds eight spaces in a
                // row. Other input, including pasted text, passes unchanged.
                if (source.toString().equals(" ") && str.contains("        ")) {
                    return "";
                }

                return source;
            }
        };
        // setFilters replaces the whole filter array, so this filter is the only one unless later
        // code adds others.
        setFilters(new InputFilter[]{filter});
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setEnableFirstInputReturn(boolean enableLastReturn) {
    }

    private class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single-character delete before the cursor is sent as a DEL key press
            if (beforeLength == 1 && afterLength == 0) {
                // Both the down and the up event must succeed for the delete to report success.
                boolean result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                return result;
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }
}
