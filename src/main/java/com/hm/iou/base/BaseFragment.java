package com.hm.iou.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.tools.KeyboardUtils;
import com.hm.iou.tools.ToastUtils;
import com.hm.iou.uikit.loading.Loading;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类（与BaseActivity对应），登录失效等由所在的Activity处理
 */
public abstract class BaseFragment<T extends BasePresenter2> extends RxFragment implements HMBaseView {

    protected Activity mContext;

    protected T mPresenter;

    protected View mRootView;

    private Unbinder mUnbinder;

    private Dialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    //在onCreateView中调用
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        mRootView = view;
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    //在onDestroy中解绑，子类在super.onDestroy()之前仍可使用绑定的View
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showLoadingView() {
        showLoadingView(null);
    }

    @Override
    public void showLoadingView(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = Loading.create(mContext, msg, false);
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
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void toastMessage(int msgId) {
        ToastUtils.show(mContext, msgId);
    }

    @Override
    public void toastErrorMessage(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void closeCurrPage() {
        mContext.finish();
    }

    @Override
    public void showTokenOverdue() {
        ((HMBaseView) mContext).showTokenOverdue();
    }

    @Override
    public void showAccountFreezeDialog(String title, String tip) {
        ((HMBaseView) mContext).showAccountFreezeDialog(title, tip);
    }

    @Override
    public void showKickOfflineDialog(String title, String tip) {
        ((HMBaseView) mContext).showKickOfflineDialog(title, tip);
    }
}
