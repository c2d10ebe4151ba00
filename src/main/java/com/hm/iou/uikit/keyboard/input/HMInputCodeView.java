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
        mCodeLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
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
        setText("");
    }
}
