/*
 * Shows a centered dialog with an icon, a line of text and a confirm button, and can fade in an
 * animation view after a delay once the dialog appears. The builder collects the icon, text,
 * listener and animation flag, and show() inflates a fresh layout, applies them and opens the
 * dialog. The show listener starts an 800 ms timer that fades the view in, and the dismiss
 * listener cancels it; both use the builder's disposable field.
 */
package com.hm.iou.game.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.game.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ImageTextDialog extends Dialog {

    private ImageTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ImageTextDialogBuilder {

        private Context context;
        /**
         * Every dialog shown from this builder shares this field, so showing another dialog
         * cancels the previous one's pending fade.
         */
        private Disposable disposable;
        private boolean showAnimation = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnDialogClickListener confirmListener;
        /**
         * 0 means no icon was chosen, so the layout's own image stays.
         */
        private int iconResId;
        private String message;

        public ImageTextDialogBuilder(Context context) {
            this.context = context;
        }

        private ImageTextDialog create() {
            final ImageTextDialog dialog = new ImageTextDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_image_text, null);

            final View container = v.findViewById(R.id.fl_view_container);
            final ImageView animView = v.findViewById(R.id.iv_anim);

            // The message is written into the layout's title text view; there is no separate
            // title.
            TextView tvMessage = v.findViewById(R.id.tv_title);
            ImageView ivIcon = v.findViewById(R.id.iv_icon);

            View btnConfirm = v.findViewById(R.id.tv_btn_confirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, a confirm click only calls it, and the dialog stays
                    // open unless the listener dismisses it.
                    if (confirmListener != null) {
                        confirmListener.onDialogClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            if (iconResId != 0) {
                ivIcon.setImageResource(iconResId);
            }

            // A null or empty message leaves the layout's default text in place.
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }

            // With the animation off, no show or dismiss listener is set and the animation view
            // keeps the visibility from its layout.
            if (showAnimation) {
                animView.setVisibility(View.VISIBLE);
                dialog.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // At most one pending timer per builder: any earlier one is disposed
                        // before a new one starts.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // fade the animation view in after a short delay
                        disposable = io.reactivex.Flowable
                                .timer(800L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    // Runs on the main thread because of observeOn; alpha goes
                                    // from 0 to 1 over 800 ms and ends about 1600 ms after the
                                    // dialog shows.
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        ObjectAnimator a = ObjectAnimator.ofFloat(animView, "alpha", 0F, 1F);
                                        AnimatorSet animatorSet = new AnimatorSet();
                                        animatorSet.play(a);
                                        animatorSet.setDuration(800);
                                        animatorSet.start();
                                    }
                                });
                    }
                });
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Stops a timer that has not fired yet, so no fade starts after the dialog
                        // closes.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
            }

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(v);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // Full display width in pixels, for example 1080 on a screen 1080 pixels wide, with
            // the height wrapping the content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            return dialog;
        }


        public ImageTextDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ImageTextDialogBuilder setIconResource(int resId) {
            this.iconResId = resId;
            return this;
        }

        public ImageTextDialogBuilder setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return this;
        }

        public ImageTextDialogBuilder setOnConfirmListener(OnDialogClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ImageTextDialog show() {
            ImageTextDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
