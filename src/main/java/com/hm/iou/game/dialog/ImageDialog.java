/*
 * Shows a centered dialog that loads a picture from a URL and, once the dialog appears, fades in
 * an extra animation view. The builder holds the options, and show() builds a fresh dialog and
 * opens it. The show and dismiss listeners start and cancel a delayed fade through the builder's
 * disposable field. A tap anywhere on the container either passes the dialog to a listener or
 * dismisses it.
 */
package com.hm.iou.game.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hm.iou.game.R;
import com.hm.iou.tools.ImageLoader;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ImageDialog extends Dialog {


    private ImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ImageDialogBuilder {

        private Context context;
        private boolean animated = true;
        /**
         * The pending fade timer lives on the builder, so every dialog this builder shows shares
         * it, and a new show cancels the previous dialog's pending timer.
         */
        private Disposable disposable;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnDialogClickListener listener;
        private String imageUrl;

        public ImageDialogBuilder(Context context) {
            this.context = context;
        }

        public ImageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        private ImageDialog create() {
            final ImageDialog dialog = new ImageDialog(context, R.style.Common_Dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.hmgame_dialog_image, null);

            final View container = v.findViewById(R.id.fl_view_container);
            final ImageView animView = v.findViewById(R.id.iv_anim);
            ImageView ivPicture = v.findViewById(R.id.iv_picture);
            // The whole container is the click target; with a listener set, the dialog closes only
            // if the listener dismisses it.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });


            // Only null skips loading; an empty URL is still passed to ImageLoader.
            if (imageUrl != null) {
                ImageLoader.getInstance(context).load(imageUrl, ivPicture);
            }

            if (animated) {
                animView.setVisibility(View.VISIBLE);
                dialog.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Disposing any earlier timer keeps at most one pending fade if the dialog
                        // is shown again.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // fade the animation view in after a short delay
                        disposable = io.reactivex.Flowable
                                .timer(800L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    // Runs on the Android main thread because of observeOn, which
                                    // view animation needs.
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Alpha goes from 0 to 1 over 800 ms, so after the 800 ms
                                        // timer the view is fully opaque about 1600 ms after the
                                        // dialog shows.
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
                        // Cancels a fade that has not started yet, so it cannot begin after the
                        // dialog closes; an animation already running is not stopped here.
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
            // The container width equals the display width in pixels, for example 720 on a screen
            // 720 pixels wide; the height wraps the content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            return dialog;
        }

        public ImageDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ImageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ImageDialog show() {
            ImageDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
