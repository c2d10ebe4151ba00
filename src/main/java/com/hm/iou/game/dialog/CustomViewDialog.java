/*
 * Shows a view supplied by the caller inside a centered dialog frame, with an optional close
 * button. The nested builder stores the options, and show() inflates the frame, puts the custom
 * view into its inner FrameLayout, stretches the outer container to the display width and opens
 * the dialog. The close button either hands the dialog to a listener or dismisses it directly.
 */
package com.hm.iou.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class CustomViewDialog extends Dialog {

    private CustomViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CustomViewDialogBuilder {

        private Context context;
        /**
         * Added unchanged to the dialog; null leaves the inner frame empty.
         */
        private View customView;
        private boolean showCloseButton = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnDialogClickListener closeListener;

        public CustomViewDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomViewDialogBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        private CustomViewDialog create() {
            final CustomViewDialog dialog = new CustomViewDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_custom, null);

            final View container = v.findViewById(R.id.fl_view_container);
            HMGameImageView ivClose = v.findViewById(R.id.iv_close);
            // With a close listener set, a click reaches only the listener, which must dismiss the
            // dialog itself if it should close.
            if (showCloseButton) {
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.onDialogClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // INVISIBLE hides the button but keeps its space, so the layout does not shift.
                ivClose.setVisibility(View.INVISIBLE);
            }

            if (customView != null) {
                FrameLayout fl = v.findViewById(R.id.fl_custom_view_container);
                // ViewGroup.addView throws if the view already has a parent, so one custom view
                // can back only one dialog at a time.
                fl.addView(customView);
            }

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // The width is the display's width in pixels, for example 1080 on a screen 1080 pixels
            // wide, and the height wraps the content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            return dialog;
        }

        public CustomViewDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public CustomViewDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomViewDialogBuilder setCloseListener(OnDialogClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public CustomViewDialog show() {
            CustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
