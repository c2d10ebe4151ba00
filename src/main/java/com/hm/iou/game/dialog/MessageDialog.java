/*
 * Shows a centered message dialog with a title, an optional body text, a confirm button and an
 * optional close button. The builder stores the options, and show() inflates a fresh layout, fills
 * it and opens it at full display width. The close and confirm buttons both go to the same action
 * listener, which receives only the dialog and so cannot tell which button was pressed. Without a
 * listener, each button just dismisses the dialog.
 */
package com.hm.iou.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class MessageDialog extends Dialog {

    private MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder {

        private Context context;
        private boolean showCloseButton = true;
        /**
         * By default a back press or a touch outside closes the dialog without calling the
         * listener.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String message;
        /**
         * Shared by the close and confirm clicks; when it is set, the dialog closes only if the
         * listener dismisses it.
         */
        private OnDialogClickListener listener;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call inflates new views, so repeated show() calls give separate dialogs. The
         * listener field is read at click time, so changing it on the builder also affects dialogs
         * already shown.
         */
        private MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_message, null);

            final View container = v.findViewById(R.id.fl_view_container);
            HMGameImageView ivClose = v.findViewById(R.id.iv_close);
            if (showCloseButton) {
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDialogClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the close button's space, so the views around it keep their
                // positions.
                ivClose.setVisibility(View.INVISIBLE);
            }

            View btnConfirm = v.findViewById(R.id.tv_btn_confirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // An empty title keeps the layout's default title text.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
            }

            TextView tvMessage = v.findViewById(R.id.tv_message);
            // The body is shown only for non-empty text and is removed with GONE otherwise, so an
            // empty message takes no space.
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // The width is the display width in pixels, for example 1080, and the height wraps the
            // content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            return dialog;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setOnActionListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog show() {
            MessageDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
