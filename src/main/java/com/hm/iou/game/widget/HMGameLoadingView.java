/*
 * Container that shows one of three overlays at a time: a plain loading view, a retry view with a
 * button, or a frame-animation loading view. Each child is inflated and added the first time it is
 * needed and afterwards only toggled between VISIBLE and GONE. Each show method hides the other
 * overlays and makes the container itself visible. showAnimation starts the animation's frames,
 * and they are stopped whenever another overlay replaces it.
 */
package com.hm.iou.game.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hm.iou.game.R;

public class HMGameLoadingView extends RelativeLayout {

    private View loadingView;
    private View retryView;

    private ImageView animationImage;
    private View animatingView;
    /**
     * Replaced on every showRetryView call, so the retry button always calls the latest listener;
     * a null listener makes the button do nothing.
     */
    private View.OnClickListener retryListener;

    /**
     * Kept so children can be inflated lazily after construction.
     */
    private Context context;

    public HMGameLoadingView(Context context) {
        this(context, null);
    }

    public HMGameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HMGameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void addLoadingView() {
        // Inflated with no parent, so the params passed to addView set the size: full width,
        // content height, centred.
        loadingView = LayoutInflater.from(context).inflate(R.layout.hmg_view_loading, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    private void addRetryView() {
        retryView = LayoutInflater.from(context).inflate(R.layout.hmg_view_loading_retry, null);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(retryView, params);
    }

    private void addAnimationView() {
        animatingView = LayoutInflater.from(context).inflate(R.layout.hmg_view_animation_loading, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(animatingView, params);
        // runFrames and stopFrames depend on this lookup having run and on the image's drawable
        // being an AnimationDrawable, otherwise they throw.
        animationImage = (ImageView) animatingView.findViewById(R.id.iv_loading);
    }

    public void showAnimation() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (retryView != null) {
            retryView.setVisibility(GONE);
        }
        if (animatingView == null) {
            addAnimationView();
        }
        animatingView.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        // Calling runFrames on its own before the first showAnimation fails, because
        // animationImage is still null.
        runFrames();
    }

    public void runFrames() {
        ((AnimationDrawable)animationImage.getDrawable()).start();
    }
    public void stopFrames() {
        ((AnimationDrawable)animationImage.getDrawable()).stop();
    }

    public void showRetryView(OnClickListener l) {
        retryListener = l;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (retryView == null) {
            addRetryView();
        }
        retryView.setVisibility(VISIBLE);
        // Frames are stopped only if the animation view was ever created, which is also the only
        // case in which animationImage is set.
        if (animatingView != null) {
            animatingView.setVisibility(GONE);
            stopFrames();
        }
        this.setVisibility(VISIBLE);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            addLoadingView();
        }
        loadingView.setVisibility(VISIBLE);
        if (retryView != null) {
            retryView.setVisibility(GONE);
        }
        if (animatingView != null) {
            animatingView.setVisibility(GONE);
            stopFrames();
        }
        this.setVisibility(VISIBLE);
    }

}
