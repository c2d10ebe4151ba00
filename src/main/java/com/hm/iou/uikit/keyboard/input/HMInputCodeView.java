/*
 * Turns an EditText into a fixed-length code field. The length is read once from the XML
 * attributes and enforced with a length filter, and every edit is watched so a listener hears when
 * the field becomes full or empty. Once a KeyboardHost is bound, showKeyboard and
 * setAutoShowKeyboard ask that host to raise the soft keyboard for this view.
 */
package com.hm.iou.uikit.keyboard.input;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 验证码输入框：位数取自 android:maxLength（默认6位），输满时回调 onInputFinished
 */
public class HMInputCodeView extends AppCompatEditText {

    private int mCodeLength;
    private OnInputCodeListener mListener;

    public HMInputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:maxLength from the raw attribute set; when attrs is null or the attribute
        // is absent, the length is 6.
        mCodeLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        // setFilters replaces every existing filter, including any set from XML, so this one is
        // the only cap and the text can never be longer than mCodeLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) {
                    return;
                }
                // Fires only on exact equality: with a length of 4, typing "1234" reports "1234",
                // deleting back to "123" reports nothing, and only reaching "" triggers
                // onInputCleared.
                if (s.length() == mCodeLength) {
                    mListener.onInputFinished(s.toString());
                } else if (s.length() == 0) {
                    mListener.onInputCleared();
                }
            }
        });
    }

    public void setOnInputCodeListener(OnInputCodeListener listener) {
        mListener = listener;
    }

    /**
     * 清空已输入的内容
     */
    public void clearInput() {
        // Setting empty text runs the watcher above, so a registered listener gets onInputCleared.
        setText("");
    }

    private com.hm.iou.uikit.keyboard.view.KeyboardHost mKeyboardHost;

    /**
     * 绑定弹出键盘的宿主
     */
    public void bindKeyboard(android.view.Window window, com.hm.iou.uikit.keyboard.view.KeyboardHost host) {
        mKeyboardHost = host;
        // ADJUST_RESIZE resizes the window content to make room when the soft keyboard opens,
        // instead of letting the keyboard cover it.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 页面显示时自动弹出键盘
     */
    public void setAutoShowKeyboard(boolean autoShow) {
        if (autoShow) {
            // post queues showKeyboard instead of calling it now; on a view that is not yet
            // attached, the call waits until attachment. When autoShow is false, nothing is
            // queued.
            post(this::showKeyboard);
        }
    }

    public void showKeyboard() {
        // Without an earlier bindKeyboard call the host is null and this does nothing.
        if (mKeyboardHost != null) {
            mKeyboardHost.show(this);
        }
    }

    /**
     * 清除错误提示状态
     */
    public void clearErrorState() {
        setError(null);
    }
}
