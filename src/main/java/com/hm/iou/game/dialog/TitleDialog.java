/*
 * Shows a centered dialog with a text body, a close button and a confirm button, sized to 95% of
 * the display width. The builder stores the message and listeners, and show() inflates a fresh
 * layout, wires both buttons and opens the dialog. Each button hands the dialog to its own
 * listener when one is set; otherwise it dismisses the dialog.
 */
package com.hm.iou.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hm.iou.game.R;

public class TitleDialog extends Dialog {


    private TitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TitleDialogBuilder {

        private Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String message;
        private OnDialogClickListener closeListener;
        private OnConfirmListener confirmListener;
        /**
         * Passed to the dialog even when null, which leaves the dialog with no dismiss listener.
         */
        private DialogInterface.OnDismissListener dismissListener;

        public TitleDialogBuilder(Context context) {
            this.context = context;
        }

        private TitleDialog create() {
            final TitleDialog dialog = new TitleDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_title, null);

            final View container = v.findViewById(R.id.fl_view_container);
            TextView tvContent = v.findViewById(R.id.tv_content);
            // The dismiss listener fires for every way the dialog closes: either button, a back
            // press or a touch outside.
            dialog.setOnDismissListener(dismissListener);

            View btnClose = v.findViewById(R.id.iv_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onDialogClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            View btnConfirm = v.findViewById(R.id.tv_btn_confirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm callback receives the dialog and must dismiss it if it should
                    // close.
                    if (confirmListener != null) {
                        confirmListener.onConfirm(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // An empty message keeps the layout's default content text.
            if (!TextUtils.isEmpty(message)) {
                tvContent.setText(message);
            }


            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // The width is 95% of the display width, truncated: 1080 × 0.95 = 1026.0 gives 1026
            // pixels. The height wraps the content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.95), FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            return dialog;
        }

        public TitleDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TitleDialog show() {
            TitleDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

    /**
     * Confirm callback type, separate from the OnDialogClickListener used by the close button; it
     * receives the dialog, so the caller decides whether to dismiss it.
     */
    public interface OnConfirmListener {

        void onConfirm(DialogInterface dialog);
    }
}
