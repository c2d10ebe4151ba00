/*
 * Activity base that implements GameView's dialog and toast callbacks for presenters. A single
 * loading dialog is kept in a field; it is created lazily and cleared on dismiss. Toasts go
 * through ToastUtil2, and the tip dialog shows a fixed string resource. The class also starts
 * music in onPause and pauses it in onResume.
 */
package com.hm.iou.game.mvp;

import android.app.Dialog;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.game.R;
import com.hm.iou.game.dialog.MessageDialog;
import com.hm.iou.game.util.SoundManager;
import com.hm.iou.game.util.ToastUtil2;
import com.hm.iou.game.dialog2.LoadingDialogHelper;
import com.hm.iou.uikit.loading.LoadingDialogUtil;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity<T> implements GameView {

    /**
     * Null means no dialog exists. dismissLoadingView resets it to null, so the next show call
     * creates a new dialog.
     */
    private Dialog loadingDialog;

    @Override
    public void dismissLoadingView() {
        LoadingDialogUtil.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void showTipDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(mContext);
        builder.setTitle(getString(R.string.comm_msg_tip_cost_ten_gold_coin));
        builder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.startMusic(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.pauseMusic(mContext);
    }

    @Override
    public void showLoadingView() {
        // Reuses an existing dialog, so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void showTokenOverdue() {
    }

    @Override
    public void toastErrorMessage(String msg) {
        ToastUtil2.show(this, msg);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtil2.show(this, msg);
    }

    /**
     * Resolves the resource and forwards it to the String overload.
     */
    public void toastErrorMessage(int resId) {
        toastErrorMessage(getString(resId));
    }

    @Override
    public void toastMessage(int resId) {
        toastMessage(getString(resId));
    }

    @Override
    public void showLoadingView(String msg) {
        // If the dialog already exists, msg is not applied and the existing dialog is shown as it
        // is.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtil.showLoading(this, msg, false);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void showNoNetwork() {
        toastErrorMessage("没有网络，请检查网络设置");
    }
}
