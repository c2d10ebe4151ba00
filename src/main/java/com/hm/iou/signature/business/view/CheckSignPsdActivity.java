/*
 * Full-screen screen where the user confirms the signing password before going on to a route
 * passed in the "url" extra. A completed entry goes to the presenter's checkSignPsd, and the
 * presenter answers through the view callbacks. On success the stored url is resolved, on failure
 * the keypad is cleared and reopened, and a lock shows a blocking dialog that offers password
 * recovery.
 */
package com.hm.iou.signature.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.router.Router;
import com.hm.iou.signature.SignatureRouter;
import com.hm.iou.signature.contract.SignPsdResetView;
import com.hm.iou.signature.presenter.SignPsdResetPresenterImpl;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

public class CheckSignPsdActivity extends BaseActivity<SignPsdResetPresenterImpl> implements SignPsdResetView {


    @BindView(R2.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;

    /**
     * Route opened after a successful check. It is read from the launching intent and kept across
     * recreation through the saved state.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_check_psd;
    }

    @Override
    protected SignPsdResetPresenterImpl initPresenter() {
        return new SignPsdResetPresenterImpl(this, this);
    }

    /**
     * Uses mInputCodeView, so it must run after the views are bound; initEventAndData calls it
     * last, once url is known.
     */
    private void initView() {
        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputCleared() {
            }

            @Override
            public void onInputFinished(String pwd) {
                // Runs only when the code view reports complete input. The answer comes back
                // through onResetSuccess, onResetFailed or showPasswordLocked.
                mPresenter.checkSignPsd(pwd);
            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        // Restored state takes priority over the intent extra. onSaveInstanceState always writes
        // this key, so the restored value is the one held before recreation.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        initView();
    }

    @OnClick(R2.id.tv_forget_password)
    public void onClick(View view) {
        SignatureRouter.openFaceCheckFindSignPsd(mContext);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void showPasswordLocked() {

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("校验锁定");
        builder.setMessage("签约密码已被锁定，明天0点自动解锁，你也可以点击找回签约密码按钮，通过重置密码来立即解锁");
        builder.setNegativeButton("取消");
        builder.setPositiveButtonText("找回签约密码");
        // Cancel closes the whole screen, while recovery opens the find-password flow without
        // finishing this screen.
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {
                finish();
            }

            @Override
            public void onPosClick() {
                Router.getInstance().resolve("hmiou://m.app.example/facecheck/facecheckfindsignpsd").navigate(mContext);
            }
        });
        // With both flags set, the lock notice can only be left through one of its two buttons.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void onResetSuccess() {
        // This screen is not finished here, so returning from the destination lands back on it.
        Router.getInstance().resolve(url).navigate(this);
    }

    @Override
    public void onResetFailed() {
        // Clearing first makes the user retype the whole code, and showKeyboard reopens input for
        // it.
        mInputCodeView.clearInput();
        mInputCodeView.showKeyboard();
    }
}
