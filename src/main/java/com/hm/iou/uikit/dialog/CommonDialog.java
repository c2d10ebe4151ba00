/*
 * Builds a prompt dialog from the uikit_dialog_common layout. A builder collects all options first
 * and applies them in create(). Options left at their defaults keep the layout's own look: 0 means
 * unset for sizes, line counts and colour resources, -1 means unset for gravity, and null or empty
 * means unset for texts. The private constructor means every dialog comes from create(), which
 * makes both buttons dismiss the dialog before calling the shared listener.
 */
package com.hm.iou.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.R;

/**
 * 通用提示弹窗：标题、内容和一个确定按钮，通过 CommonDialogBuilder 创建
 */
public class CommonDialog extends Dialog {

    public interface DialogClickListener {

        void onPosClick();

        void onNegClick();
    }

    private CommonDialog(Context context) {
        // Applies the R.style.dialog theme; only create() calls this constructor.
        super(context, R.style.dialog);
    }

    public static class CommonDialogBuilder {

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogClickListener listener;
        /**
         * Both cancel flags default to true and are applied at the end of create().
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View customView;
        /**
         * Holds left, top, right and bottom, in that order. Null keeps the layout's padding.
         */
        private int[] messagePadding;
        private int messageTextSize;
        private int messageMaxLines;
        //对话框样式编号，这里的布局只有一种样式
        private int style;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 副标题显示在标题下一行
         */
        public CommonDialogBuilder setSubTitle(String subTitle) {
            // Appends below any title already set. For example, "Title" then "Sub" become "Title",
            // a line break, then "Sub". A later setTitle call replaces both.
            this.title = title == null ? subTitle : title + "\n" + subTitle;
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 内容的内边距和字号，单位px
         */
        public CommonDialogBuilder setMessagePadding(int left, int top, int right, int bottom) {
            this.messagePadding = new int[]{left, top, right, bottom};
            return this;
        }

        public CommonDialogBuilder setMessageTextSize(int px) {
            this.messageTextSize = px;
            return this;
        }

        public CommonDialogBuilder setMessageMaxLines(int maxLines) {
            this.messageMaxLines = maxLines;
            return this;
        }

        /**
         * 内容下方显示的自定义视图
         */
        public CommonDialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public CommonDialogBuilder setPositiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public CommonDialogBuilder setOnClickListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialogBuilder setTitleRes(int resId) {
            // Resolves the string immediately with the builder's context.
            return setTitle(context.getString(resId));
        }

        public CommonDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public CommonDialogBuilder setMessageRes(int resId) {
            return setMessage(context.getString(resId));
        }

        public CommonDialogBuilder setButtonTextRes(int resId) {
            return setPositiveButtonText(context.getString(resId));
        }

        /**
         * -1 marks gravity as unset, since 0 is itself a valid gravity value (Gravity.NO_GRAVITY).
         */
        private int messageGravity = -1;
        private int positiveButtonColor;
        private int negativeButtonColor;

        /**
         * Takes a colour resource id, which is resolved in create(); 0 keeps the layout's colour.
         */
        public CommonDialogBuilder setPositiveButtonColor(int colorResId) {
            this.positiveButtonColor = colorResId;
            return this;
        }

        public CommonDialogBuilder setNegativeButtonColor(int colorResId) {
            this.negativeButtonColor = colorResId;
            return this;
        }

        public CommonDialogBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // The layout must be set before the findViewById calls, which look up ids inside it.
            dialog.setContentView(R.layout.uikit_dialog_common);
            TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
            TextView messageView = dialog.findViewById(R.id.tv_dialog_message);
            Button positiveButton = dialog.findViewById(R.id.btn_dialog_positive);
            //没有标题时不显示标题
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            // The message is set even when null, which shows empty text.
            messageView.setText(message);
            // The custom view goes right after the message in the message's own parent. For
            // example, if the message is child 1, the custom view is inserted at index 2.
            if (customView != null) {
                ((ViewGroup) messageView.getParent()).addView(customView, ((ViewGroup) messageView.getParent()).indexOfChild(messageView) + 1);
            }
            if (messageGravity != -1) {
                messageView.setGravity(messageGravity);
            }
            if (messagePadding != null) {
                messageView.setPadding(messagePadding[0], messagePadding[1], messagePadding[2], messagePadding[3]);
            }
            if (messageTextSize > 0) {
                // The size is in pixels, so 42 stays 42 px at any density.
                messageView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, messageTextSize);
            }
            if (messageMaxLines > 0) {
                messageView.setMaxLines(messageMaxLines);
            }
            // An empty text keeps the button's layout text.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setText(positiveButtonText);
            }
            if (positiveButtonColor != 0) {
                positiveButton.setTextColor(context.getResources().getColor(positiveButtonColor));
            }
            //点击按钮后关闭弹窗，再回调
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, for both buttons.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPosClick();
                    }
                }
            });
            //有取消按钮文字时才显示取消按钮
            if (!TextUtils.isEmpty(negativeButtonText)) {
                // The negative button is looked up, shown and wired only here. Without negative
                // text it gets no text or listener from the builder.
                Button negativeButton = dialog.findViewById(R.id.btn_dialog_negative);
                negativeButton.setText(negativeButtonText);
                negativeButton.setVisibility(View.VISIBLE);
                if (negativeButtonColor != 0) {
                    negativeButton.setTextColor(context.getResources().getColor(negativeButtonColor));
                }
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onNegClick();
                        }
                    }
                });
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Returned without being shown; the caller must call show().
            return dialog;
        }
    }
}
