/*
 * Shows a full-width dialog at the bottom of the screen with two lines of text and two buttons,
 * built through the nested Builder. The private constructor loads the layout and sets the dialog
 * itself as the click handler of both buttons. build() then calls bind() to fill the texts, the
 * confirm button label and the listener, so a dialog is complete only after both steps have run.
 * Either button reports to the listener and then dismisses the dialog.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.facecheck.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Button confirmButton;
    /**
     * Set only through bind() and may be null; when it is null, a click just dismisses the dialog.
     */
    private ButtonClickListener listener;
    private TextView tvIdNo;
    private TextView tvName;

    /**
     * Values can be set in any order, and any value left unset reaches bind() as null.
     */
    public static class Builder {
        private Context context;
        private ButtonClickListener listener;
        private String confirmText;
        private String title;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The dialog is constructed before it is bound, so its views exist before their text is
         * set.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(this.context);
            dialog.bind(this.title, this.message, this.confirmText, this.listener);
            return dialog;
        }
    }

    public interface ButtonClickListener {
        void onCancel();

        void onConfirm();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The left button is the one whose label setConfirmText changes, and it reports onConfirm;
        // the right button reports onCancel.
        if (view.getId() == R.id.btn_ocr_left) {
            ButtonClickListener buttonClickListener = this.listener;
            if (buttonClickListener != null) {
                buttonClickListener.onConfirm();
            }
        } else if (view.getId() == R.id.btn_ocr_right && this.listener != null) {
            this.listener.onCancel();
        }
        // The dialog is dismissed on every click, whether or not a listener is set.
        dismiss();
    }

    private ConfirmDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.fc_sensetime_dialog_idcard_confirm);
        Window window = getWindow();
        if (window != null) {
            // This gravity, together with x and y set to 0 and the width set to the screen width
            // below, fixes the window to the bottom edge across the whole display.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
        this.tvName = (TextView) findViewById(R.id.tv_ocr_name);
        this.tvIdNo = (TextView) findViewById(R.id.tv_ocr_idno);
        this.confirmButton = (Button) findViewById(R.id.btn_ocr_left);
        this.confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_ocr_right).setOnClickListener(this);
    }

    /**
     * The title goes into the name view and the message into the id-number view; a null value
     * leaves that view empty.
     */
    private void bind(String title, String idCard, String confirmText, ButtonClickListener listener) {
        this.tvName.setText(title);
        this.tvIdNo.setText(idCard);
        this.confirmButton.setText(confirmText);
        this.listener = listener;
    }
}
