/*
 * Full-width text input dialog anchored at the bottom, with cancel and confirm buttons. When
 * shown, it focuses the field and opens the soft keyboard 300 ms later. Cancel hides the keyboard,
 * dismisses the dialog and calls onCancel. Confirm dismisses the dialog and passes the current
 * text to onConfirm. The text can also be read or preset directly.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hm.iou.jietiao.R;

public class InputDialog extends Dialog implements DialogInterface.OnShowListener {

    private EditText mEditText;
    private InputDialogCallback mCallback;

    public interface InputDialogCallback {
        void onCancel();
        void onConfirm(String inputValue);
    }

    public InputDialog(@NonNull Context context) {
        super(context, R.style.jietiao_DialogTheme);
        setContentView(R.layout.jietiao_dialog_detail_comment);
        // Pins the window bottom-left at offset 0,0 and stretches it to the screen width in
        // pixels.
        Window window = getWindow();
        if(null != window) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
        mEditText = findViewById(R.id.et_inputValue);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                dismiss();
                if (null != mCallback) {
                    mCallback.onCancel();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the text exactly as typed, possibly empty, with no trimming or
                // validation here.
                dismiss();
                String inputVal = mEditText.getText().toString();
                if (null != mCallback) {
                    mCallback.onConfirm(inputVal);
                }
            }
        });
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mEditText.requestFocus();
        // The delayed request lets the window take focus before showSoftInput is called on the
        // field.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(mEditText, 0);
                }
            }
        }, 300);
    }

    /**
     * Returns null only when the field was not found in the layout.
     */
    public String getInputText() {
        if (null != mEditText) {
            return mEditText.getText().toString();
        } else {
            return null;
        }
    }

    public void setInputText(String text) {
        if (null != mEditText) {
            mEditText.setText(text);
        }
    }

    /**
     * Null is allowed, since both buttons check the callback before calling it.
     */
    public void setCallback(InputDialogCallback callback) {
        mCallback = callback;
    }
}
