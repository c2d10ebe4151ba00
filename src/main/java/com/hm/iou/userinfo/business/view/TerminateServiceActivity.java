/*
 * Final confirmation for ending the service. The protocol link opens the terminate-service
 * agreement in a web view. The submit click calls TerminateServicePresenter.terminateService only
 * when the agree box is checked.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.router.Router;
import com.hm.iou.uikit.SmoothCheckBox;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.presenter.TerminateServicePresenter;

/**
 * 终止服务：勾选同意《终止服务协议》后提交
 */
public class TerminateServiceActivity extends BaseActivity<TerminateServicePresenter> {

    SmoothCheckBox mCbAgree;
    Button mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_terminate_service;
    }

    @Override
    protected TerminateServicePresenter initPresenter() {
        return new TerminateServicePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    void onClick(View v) {
        // The agreement link returns before the checkbox test, so the agreement can be read
        // without agreeing.
        if (v.getId() == R.id.tv_see_protocol) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                    .putExtra("url", BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-agreement/terminate-service.html")
                    .navigate(this);
            return;
        }
        // An unchecked box shows a toast and sends nothing.
        if (!mCbAgree.isChecked()) {
            toastMessage("请先阅读并同意《终止服务协议》");
            return;
        }
        mPresenter.terminateService();
    }
}
