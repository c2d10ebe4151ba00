package com.hm.iou.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.data.ItemHolder;
import com.hm.iou.http.HttpManager;
import com.hm.iou.router.Router;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.ToastUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.loading.Loading;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类，Java页面继承此类（与HMBaseActivity对应）
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements HMBaseView {

    protected Activity mContext;

    protected T mPresenter;

    private Unbinder mUnbinder;

    private Dialog mLoadingDialog;

    //登录过期、被踢下线、账号冻结，只处理第一次
    private boolean mSessionEnded;

    protected abstract int getLayoutId();

    protected abstract T initPresenter();

    //在onCreate中调用
    protected abstract void initEventAndData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        AppEnvironment.getInstance().addActivity(this);
        mUnbinder = ButterKnife.bind(this);
        mPresenter = initPresenter();
        initEventAndData(savedInstanceState);
    }

    /**
     * 状态栏文字是否用深色
     */
    protected void initStatusBarDarkFont(boolean isDark) {
        com.hm.iou.base.utils.StatusBarUtils.setMiuiStatusBarDarkMode(isDark, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mUnbinder.unbind();
        AppEnvironment.getInstance().removeActivity(this);
    }

    @Override
    public void showLoadingView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = Loading.create(this);
        }
        mLoadingDialog.show();
    }

    @Override
    public void showLoadingView(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = Loading.create(this, msg, false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingView() {
        Loading.dismiss(mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void toastMessage(int msgId) {
        ToastUtils.show(this, msgId);
    }

    @Override
    public void toastErrorMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void closeCurrPage() {
        finish();
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void showSoftKeyboard() {
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    public void showTokenOverdue() {
        if (endSession()) {
            exitAndToLoginPage();
        }
    }

    @Override
    public void showAccountFreezeDialog(String title, String tip) {
        if (endSession()) {
            showExitDialog(title, tip, "退出账号", "err_black_name");
        }
    }

    @Override
    public void showKickOfflineDialog(String title, String tip) {
        if (endSession()) {
            showExitDialog(title, tip, "重新登录", "err_login_other_place");
        }
    }

    /**
     * 首次调用时清除用户数据并返回true
     */
    private boolean endSession() {
        if (mSessionEnded) {
            return false;
        }
        mSessionEnded = true;
        UserManager.getInstance(this).clearUserCache();
        EventBus.getDefault().post(new ItemHolder());
        HttpManager.getInstance().setUserAgent("");
        HttpManager.getInstance().setSessionId("");
        return true;
    }

    private void showExitDialog(String title, String tip, String button, final String eventId) {
        new CommonDialog.CommonDialogBuilder(this)
                .setTitle(title)
                .setMessage(tip)
                .setPositiveButtonText(button)
                .setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        AnalyticsUtils.onEvent(mContext, eventId);
                        exitAndToLoginPage();
                    }

                    @Override
                    public void onNegClick() {
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * 关闭所有页面，打开登录页
     */
    private void exitAndToLoginPage() {
        AppEnvironment.getInstance().finishAllActivities();
        Router.getInstance().resolve("hmiou://m.app.example/login/selecttype").navigate(this);
    }
}
