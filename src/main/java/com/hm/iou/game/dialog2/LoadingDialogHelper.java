/*
 * Builds, shows and returns a full-screen loading dialog that starts the HMGameLoadingView
 * animation and cannot be closed by Back or an outside touch, so the caller must keep the returned
 * Dialog to dismiss it. The one-argument overload reads a string resource and delegates.
 */
package com.hm.iou.game.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameLoadingView;

/**
 *  加载对话框
 */
public class LoadingDialogHelper {


    /**
     * 显示等待对话框
     */
    public static Dialog showLoadingDialog(Activity activity, String message) {
        View view = LayoutInflater.from(activity).inflate(2131493020, null);
        HMGameLoadingView gmLoadingProgressBar = (HMGameLoadingView) view.findViewById(R.id.progress);
        gmLoadingProgressBar.showAnimation();

        Dialog dialog = new Dialog(activity, 2131821021);
        // With both cancel flags off, only dismiss() on the returned dialog closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.show();
        return dialog;
    }

    /**
     * 显示等待对话框
     */
    public static Dialog showLoadingDialog(Activity activity) {
        return showLoadingDialog(activity, activity.getString(2131755246));
    }

}
