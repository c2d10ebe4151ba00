/*
 * Shows a treaty page in the inherited web view and, when the top bar back arrow is tapped, asks
 * the user to answer a confirmation dialog before leaving. The treaty key comes from the launching
 * intent, is replaced by the saved-state copy after recreation, and is written back in
 * onSaveInstanceState so the dialog keeps tagging its answer with the same key. Each choice posts
 * a JsEvent on the default EventBus carrying the key and "1" for the positive or "2" for the
 * negative button, then closes the page.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.webview.BaseWebviewActivity;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

public class TreatyPageActivity extends BaseWebviewActivity {

    /**
     * Treaty key that picks the dialog wording and is sent back in every JsEvent.
     */
    private String treaty;

    private void showExitConfirmDialog() {
        // The constant-first equals sends a null key to the else branch instead of throwing, so
        // null gets the subsidiary-treaty wording.
        if ("treatyTwo".equals(treaty)) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("温馨提醒");
            builder.setMessage("退出之前，请确认《保障条款》里的重要内容，是否已知道？");
            builder.setPositiveButtonText("我知道了");
            builder.setNegativeButton("我不知道");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    // Both branches differ only in wording and report the same codes, "1" for the
                    // positive answer and "2" for the negative one.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new JsEvent(treaty, "1", null));
                    closeCurrPage();
                }

                @Override
                public void onNegClick() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new JsEvent(treaty, "2", null));
                    closeCurrPage();
                }
            });
            builder.create().show();
        } else {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("温馨提醒");
            builder.setMessage("退出之前，请确认《附属条约》里的内容，是否同意？");
            builder.setPositiveButtonText("同意");
            builder.setNegativeButton("不同意");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new JsEvent(treaty, "1", null));
                    closeCurrPage();
                }

                @Override
                public void onNegClick() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new JsEvent(treaty, "2", null));
                    closeCurrPage();
                }
            });
            builder.create().show();
        }

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        Intent intent = getIntent();
        treaty = intent.getStringExtra("treaty");
        // A saved state wins over the intent extra, so the key survives recreation.
        if (savedInstanceState != null) {
            treaty = savedInstanceState.getString("treaty");
        }

        // Only the top bar back arrow is routed through the confirmation dialog here.
        mTopBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                showExitConfirmDialog();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("treaty", treaty);
    }
}
