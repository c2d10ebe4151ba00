/*
 * Builds a confirmation dialog with optional left and right buttons and a close icon. Each button
 * is made visible and wired only when its listener was set on the Builder. The close icon and
 * touches outside the dialog dismiss it. Button listeners receive the dialog but do not dismiss it
 * themselves, so the callers decide whether to close it. The window is centred and sized to the
 * full screen.
 */
package com.hm.iou.create.business.funborrow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.hm.iou.create.R;
import com.hm.iou.tools.ScreenUtils;

public class ConfirmDialog extends Dialog {

    /**
     * Private, so dialogs are created only through Builder.
     */
    private ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnRightClickListener {
        void onClick(DialogInterface dialog);
    }

    public interface OnLeftClickListener {
        void onClick(DialogInterface dialog);
    }

    public static class Builder {
        Context context;
        OnLeftClickListener leftListener;
        OnRightClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        private ConfirmDialog buildDialog() {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.IOS_Translucent_Theme);
            View contentView = LayoutInflater.from(context).inflate(R.layout.create_dialog_installment_confirm, null);
            Button rightButton = contentView.findViewById(R.id.btn_right);
            Button leftButton = contentView.findViewById(R.id.btn_left);
            // Without a listener the button keeps whatever visibility the inflated layout gives it
            // and gets no click handler.
            if (rightListener != null) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightListener.onClick(dialog);
                    }
                });
            }
            if (leftListener != null) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftListener.onClick(dialog);

                    }
                });
            }
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(contentView);


            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.getScreenHeight(context);
            // Sizes the window to the screen's full width and height, so the dialog's layout is
            // laid out across the whole screen rather than wrapped to its content.
            window.setLayout(width, height);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public Builder setRightClickListener(OnRightClickListener listener) {
            this.rightListener = listener;
            return this;
        }


        public Builder setLeftClickListener(OnLeftClickListener listener) {
            this.leftListener = listener;
            return this;
        }


        /**
         * Builds a fresh dialog on every call, so calling show twice on one Builder puts up two
         * separate dialogs.
         */
        public ConfirmDialog show() {
            ConfirmDialog dialog = buildDialog();
            dialog.show();
            return dialog;
        }
    }
}
