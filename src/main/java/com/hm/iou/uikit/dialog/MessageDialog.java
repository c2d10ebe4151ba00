/*
 * An alert-style dialog whose whole view is built in Builder.create(). create() inflates the
 * layout and makes visible only the title, message and buttons that were set. It wires each button
 * to dismiss the dialog and then call its listener with a DialogInterface button code. It sets the
 * dialog's content and fixes the inner panel at 80% of the screen width. The dialog class itself
 * holds no state, and show() is create() followed by display.
 */
package com.hm.iou.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.R;

public class MessageDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder类用来构建MessageDialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        /**
         * -1 means "keep the layout's colour". Since Color.WHITE is also -1 as an int, passing it
         * leaves the colour unchanged.
         */
        private int positiveTextColor = -1;//默认值-1
        private int negativeTextColor = -1;//默认值-1
        /**
         * 0 (Gravity.NO_GRAVITY) means the message keeps the gravity from the layout.
         */
        private int messageGravity = 0;//默认值0
        private View customView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public MessageDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialog.Builder setNegativeButton(String negativeBtnText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeBtnText;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialog.Builder setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveBtnText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置提示文字位置
         */
        public MessageDialog.Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * 设置确认按钮文字显示颜色
         */
        public MessageDialog.Builder setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        /**
         * 设置否认按钮文字显示颜色
         */
        public MessageDialog.Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public MessageDialog create() {
            // The theme is fixed to R.style.dialog. This Builder offers no way to change it.
            final MessageDialog dialog = new MessageDialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.uikit_dialog_message_new, null);
            LinearLayout mLayoutBase = (LinearLayout) layout.findViewById(R.id.ll_dialog_parent);
            ImageView verticalLine = (ImageView) layout.findViewById(R.id.iv_dialog_vertical_line);
            ImageView horizontalLine = (ImageView) layout.findViewById(R.id.iv_dialog_horizontal_line_left);

            // Only a non-null title is shown. An empty string still makes the title view visible,
            // with blank text.
            if (title != null) {
                layout.findViewById(R.id.tv_dialog_title).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);

            }
            if (message != null) {
                layout.findViewById(R.id.tv_dialog_message).setVisibility(View.VISIBLE);

                TextView contentTextView = (TextView) layout.findViewById(R.id.tv_dialog_message);
                contentTextView.setText(message);

                if(messageGravity != 0){
                    contentTextView.setGravity(messageGravity);
                }
            }

            /**
             * 添加自定义的布局
             */
            if (customView != null){
                FrameLayout mLayoutParent = (FrameLayout) layout.findViewById(R.id.fl_dialog_parent);
                mLayoutParent.setVisibility(View.VISIBLE);
                mLayoutParent.addView(customView);
            }

            if (this.positiveText != null) {
                // The horizontal separator appears whenever at least one button is shown.
                horizontalLine.setVisibility(View.VISIBLE);
                Button btnRight = ((Button) layout.findViewById(R.id.tv_button2));
                if (positiveTextColor != -1) {
                    btnRight.setTextColor(positiveTextColor);
                }
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(this.positiveText);
                // No click listener is attached here when the listener is null, so tapping the
                // button neither dismisses the dialog nor reports anything.
                if (this.positiveListener != null) {
                    layout.findViewById(R.id.tv_button2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the callback runs. -1 is
                            // DialogInterface.BUTTON_POSITIVE.
                            dialog.dismiss();
                            MessageDialog.Builder.this.positiveListener.onClick(dialog, -1);
                        }
                    });
                }
            }

            if (this.negativeText != null) {
                horizontalLine.setVisibility(View.VISIBLE);
                Button btnLeft = ((Button) layout.findViewById(R.id.tv_button1));
                if (negativeTextColor != -1) {
                    btnLeft.setTextColor(negativeTextColor);
                }
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(this.negativeText);
                if (this.negativeListener != null) {
                    layout.findViewById(R.id.tv_button1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // -2 is DialogInterface.BUTTON_NEGATIVE, passed after the dialog is
                            // dismissed, as for the positive button.
                            MessageDialog.Builder.this.negativeListener.onClick(dialog, -2);
                        }
                    });
                }
            }

            // The vertical separator between the two buttons appears only when both exist.
            if (this.negativeText != null && this.positiveText != null) {
                verticalLine.setVisibility(View.VISIBLE);
            }

            dialog.setCancelable(this.cancelable);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);

            dialog.setContentView(layout);
            // 获取屏幕宽高
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // 对话框宽度为屏幕宽度的80%
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutBase.setLayoutParams(p);
            return dialog;
        }

        /**
         * 创建一个提示窗口并显示
         */
        public MessageDialog show(){
            // Each call builds a new dialog from the current Builder state, so calling it twice
            // shows two separate dialogs.
            MessageDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
