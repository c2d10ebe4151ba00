/*
 * Shows a full-width dialog at the bottom of the screen where the user edits a name. The confirm
 * view accepts the text only when it has at least two characters; it then dismisses the dialog and
 * passes the text to the listener. Otherwise it shows a toast and the dialog stays open. Each time
 * the dialog is shown, it requests the soft keyboard for the edit field after a short delay.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hm.iou.facecheck.R;
import com.hm.iou.tools.ToastUtils;

public class InputNameDialog extends Dialog implements DialogInterface.OnShowListener {
    private EditText editText;
    private NameInputListener nameListener;

    public interface NameInputListener {
        void onNameInput(String str);
    }

    public InputNameDialog(final Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.fc_sensetime_dialog_modify_name);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
        this.editText = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String name = InputNameDialog.this.editText.getText().toString();
                // The isEmpty check plus length > 1 requires at least two characters; for example,
                // a single letter is rejected with a toast.
                if (!TextUtils.isEmpty(name) && name.length() > 1) {
                    // The dialog is dismissed before the callback runs, and if no listener is set
                    // the entered name is dropped.
                    InputNameDialog.this.dismiss();
                    if (InputNameDialog.this.nameListener != null) {
                        InputNameDialog.this.nameListener.onNameInput(name);
                        return;
                    }
                    return;
                }
                ToastUtils.show(context, "请输入正确的名字");
            }
        });
        // Registers onShow so that the keyboard request runs each time the dialog appears.
        setOnShowListener(this);
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialog) {
        // Posting with a 100 ms delay runs the keyboard request after the show callback has
        // returned, not inside it.
        this.editText.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                InputMethodManager imm = (InputMethodManager) InputNameDialog.this.editText.getContext().getSystemService("input_method");
                if (imm != null) {
                    imm.showSoftInput(InputNameDialog.this.editText, 0);
                }
            }
        }, 100L);
    }

    public void setInputText(String name) {
        EditText editText = this.editText;
        if (editText != null) {
            editText.setText(name);
            // Moves the cursor to the end of the prefilled name.
            this.editText.setSelection(this.editText.getText().length());
        }
    }

    public void setNameInputListener(NameInputListener nameInputListener) {
        this.nameListener = nameInputListener;
    }
}
