/*
 * Builds and shows a centered confirmation dialog with two buttons and an optional title and
 * message. Callers chain setters on the nested builder and then call show(), which inflates a
 * fresh layout, wires the buttons, applies the stored options and opens the dialog. Either button
 * first dismisses the dialog and then reports the choice to the ConfirmListener, so the listener
 * cannot keep the dialog open.
 */
package com.hm.iou.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hm.iou.game.R;

public class ConfirmDialog extends Dialog {

    /**
     * Private, so instances come only from the builder, always with the Common_Dialog theme.
     */
    private ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ConfirmDialogBuilder {

        private Context context;
        /**
         * Both flags default to true, so a back press or a touch outside closes the dialog without
         * calling the listener.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private ConfirmListener listener;
        private String title;
        private String message;
        private int messageColor;
        private boolean hideCancelButton = false;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Title, message and flags are read here, but the listener field is read at click time, so
         * replacing it on the builder also changes dialogs already shown. Each call inflates new
         * views, so one builder can show several separate dialogs.
         */
        private ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_confirm, null);

            View btnConfirm = v.findViewById(R.id.tv_btn_confirm);
            View btnCancel = v.findViewById(R.id.tv_btn_cancel);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes before the callback, so the dialog is already closing when
                    // onConfirm runs.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            // The title view is shown only for a non-null, non-empty title; otherwise it keeps the
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView tvTip = v.findViewById(R.id.tv_message);
                tvTip.setText(message);
                tvTip.setVisibility(View.VISIBLE);
                // A value of 0 counts as no color and leaves the layout's text color.
                if (messageColor != 0) {
                    tvTip.setTextColor(messageColor);
                }
            }
            // GONE takes the cancel button out of the layout, so it uses no space.
            if (hideCancelButton) {
                btnCancel.setVisibility(View.GONE);
            }

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay();
            return dialog;
        }


        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setHideCancelButton(boolean hideCancelButton) {
            this.hideCancelButton = hideCancelButton;
            return this;
        }

        public ConfirmDialogBuilder setConfirmListener(ConfirmListener confirmListener) {
            this.listener = confirmListener;
            return this;
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
