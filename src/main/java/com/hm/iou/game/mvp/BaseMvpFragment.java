/*
 * Fragment counterpart to BaseMvpActivity. It implements the same GameView callbacks with one
 * lazily created loading dialog. The loading and toast calls first check getActivity and do
 * nothing while the fragment has no activity. It has no music handling.
 */
package com.hm.iou.game.mvp;

import android.app.Dialog;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.game.R;
import com.hm.iou.game.dialog.MessageDialog;
import com.hm.iou.game.util.ToastUtil2;
import com.hm.iou.game.dialog2.LoadingDialogHelper;
import com.hm.iou.uikit.loading.LoadingDialogUtil;

public abstract class BaseMvpFragment<T extends BasePresenter2> extends BaseFragment<T> implements GameView {

    private Dialog loadingDialog;

    /**
     * Resolves the string resource and forwards it to toastErrorMessage.
     */
    public void toastError(int resId) {
        toastErrorMessage(getString(resId));
    }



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
    public void showLoadingView() {
        // Without an activity there is nothing to host the dialog, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void toastErrorMessage(String msg) {
        if (getActivity() != null) {
            ToastUtil2.show(getActivity(), msg);
        }
    }

    @Override
    public void toastMessage(String msg) {
        if (getActivity() != null) {
            ToastUtil2.show(getActivity(), msg);
        }
    }

    @Override
    public void showLoadingView(String msg) {
        if (getActivity() == null) {
            return;
        }
        // If the dialog already exists, msg is not applied; the existing dialog is shown again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtil.showLoading(getActivity(), msg, false);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void showNoNetwork() {
        toastErrorMessage("没有网络，请检查网络设置");
    }
}
