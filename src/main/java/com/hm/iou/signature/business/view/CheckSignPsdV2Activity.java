/*
 * Shows the signing-password entry screen and returns the checked password and signature id to the
 * caller. It reads seal type, cancel flag, source and title from the launching intent, gives the
 * seal type to the presenter, asks it to load signatures, and sends each finished code to it for
 * checking. The presenter drives the screen back through the view callbacks below: it toggles
 * content, loading and error states, shows the signature image, and either returns a result or
 * clears the input after a wrong or locked password. The source values "borrowCreate" and
 * "borrowConfirm" only choose which analytics event each step reports.
 */
package com.hm.iou.signature.business.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.router.Router;
import com.hm.iou.signature.R;
import com.hm.iou.signature.R2;
import com.hm.iou.signature.contract.SignatureEditView;
import com.hm.iou.signature.presenter.SignatureEditPresenterImpl;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

/**
 * Desc: 输入密码页面（新）
 */
public class CheckSignPsdV2Activity extends BaseActivity<SignatureEditPresenterImpl> implements SignatureEditView {

    @BindView(R2.id.topBar)
    HMTopBarView mTopBar;

    @BindView(R2.id.iv_checksignpsd_signature)
    ImageView mIvSignature;

    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;

    @BindView(R2.id.layout_checksignpsd_content)
    View mLayoutContent;

    @BindView(R2.id.hmloading_checksignpsd_loadview)
    HMLoadingView mLoadingView;

    @BindView(R2.id.tv_checksignpsd_switchsign)
    TextView mTvSwitchSign;

    /**
     * Passed to the presenter before loading. It stays 0 when the extra is missing or is not an
     * integer.
     */
    private int sealType = 0; //印章类型

    /**
     * A value of 1 makes the top-bar text menu a plain back that closes the page. Any other value,
     * including the default 0, turns it into a home link guarded by a confirmation dialog.
     */
    private int cancelFlag;
    /**
     * Compared only against "borrowCreate" and "borrowConfirm" to pick analytics events, so any
     * other value, or null, reports nothing.
     */
    private String source;

    /**
     * Wired by the binding class to the switch-signature text. It opens the signature list route,
     * and when the user comes back, onResume calls refreshIfChanged on the presenter.
     */
    @OnClick({R2.id.tv_checksignpsd_switchsign})
    void click(View view) {
        if (view.getId() == R.id.tv_checksignpsd_switchsign) {
            ShareReporter.report("borrow_auth_toggle", "");
            Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/signature_list")
                    .navigate(mContext);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_check_sign_psd_v2;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String seal_type = intent.getStringExtra("seal_type");
        String cancelFlagStr = intent.getStringExtra("cancel_flag");
        // A non-integer extra such as "abc" throws NumberFormatException, which is printed and
        // ignored, so the field keeps its default.
        if (!TextUtils.isEmpty(seal_type)) {
            try {
                sealType = Integer.parseInt(seal_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(cancelFlagStr)) {
            try {
                cancelFlag = Integer.parseInt(cancelFlagStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        source = intent.getStringExtra("source");

        // After recreation, saved state overrides the values just parsed from the intent. The
        // title is not saved, so it is read from the intent again each time.
        if (savedInstanceState != null) {
            sealType = savedInstanceState.getInt("seal_type", 0);
            cancelFlag = savedInstanceState.getInt("cancel_flag", 0);
            source = savedInstanceState.getString("source");
        }

        if (!TextUtils.isEmpty(title)) {
            mTopBar.setTitle(title);
        }

        mTvSwitchSign.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvSwitchSign.getPaint().setAntiAlias(true);//抗锯齿

        // cancelFlag must already hold its final value here, because both the label and the click
        // behaviour are fixed when the menu is set. Example: cancel_flag "1" gives a back label
        // that closes the page.
        mTopBar.setTextMenu(cancelFlag == 1 ? "返回" : "首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("borrowCreate".equals(source)) {
                    ShareReporter.report("borrow_auth_index_page", "");
                }

                if (cancelFlag == 1) {
                    closeCurrPage();
                } else {
                    // Only the positive button acts: it navigates to the home route and does not
                    // finish this page itself.
                    final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(CheckSignPsdV2Activity.this);
                    builder.setMessage("你确定要退回首页并且终止合同签署吗？")
                            .setNegativeButton("取消")
                            .setPositiveButtonText("确定")
                            .setOnClickListener(new CommonDialog.DialogClickListener() {
                                @Override
                                public void onNegClick() {

                                }

                                @Override
                                public void onPosClick() {
                                    Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index")
                                            .navigate(mContext);
                                }
                            })
                            .create()
                            .show();
                }
            }
        });

        // A second text-menu callback, which opens the forgot-password face-check route.
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                //忘记签署密码
                ShareReporter.report("borrow_auth_forget", "");
                Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfindsignpsd")
                        .navigate(mContext);
            }

            @Override
            public void onClickImageMenu() {
            }
        });

        // The keyboard pops up by itself. Once every digit is entered, the whole code goes to
        // checkSignPsd, and the result arrives through onSignatureChosen, showPasswordError or
        // showPasswordLocked.
        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));
        mInputCodeView.setAutoShowKeyboard(true);
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputFinished(String password) {
                mPresenter.checkSignPsd(password);
            }

            @Override
            public void onInputCleared() {

            }
        });
        // The seal type is handed over before the first load. The same loadSignatures call is
        // reused as the retry action in showError.
        mPresenter.setSignType(sealType);
        mPresenter.loadSignatures();
    }

    @Override
    public void onSignatureChosen(String signPsd, String signatureId) {

        if ("borrowCreate".equals(source)) {
            ShareReporter.report("borrow_auth_right", "");
        } else if ("borrowConfirm".equals(source)) {
            ShareReporter.report("borrow_app_sign_auth_right", "");
        }

        Intent intent = new Intent();
        intent.putExtra("pwd", signPsd);
        intent.putExtra("sign_id", signatureId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setDefaultSignVisible(int visibility) {
        mTvSwitchSign.setVisibility(visibility);
    }

    @Override
    public void setContentVisible(boolean visible) {
        mLayoutContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPersonalSignVisible(int visibility) {
        mIvSignature.setVisibility(visibility);
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showDataLoading();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(CharSequence errorString) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataFail(String.valueOf(errorString), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadSignatures();
            }
        });
    }

    @Override
    public void showSignImage(Bitmap bitmap) {
        mIvSignature.setImageBitmap(bitmap);
    }

    @Override
    public void showPasswordError(String errMsg) {
        toastErrorMessage(errMsg);
        mInputCodeView.clearInput();
        mInputCodeView.clearErrorState();
        if ("borrowCreate".equals(source)) {
            ShareReporter.report("borrow_auth_error", "");
        } else if ("borrowConfirm".equals(source)) {
            ShareReporter.report("borrow_app_sign_auth_error", "");
        }
    }

    @Override
    public void showPasswordLocked() {
        if ("borrowCreate".equals(source)) {
            ShareReporter.report("borrow_auth_error", "");
        } else if ("borrowConfirm".equals(source)) {
            ShareReporter.report("borrow_app_sign_auth_error", "");
        }

        mInputCodeView.clearInput();
        mInputCodeView.clearErrorState();
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("校验锁定");
        builder.setMessage("签约密码已被锁定，明天0点自动解锁，你也可以点击找回签约密码按钮，通过重置密码来立即解锁");
        builder.setPositiveButtonText("找回签约密码");
        builder.setNegativeButton("首页");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {
                Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index")
                        .navigate(mContext);
            }

            @Override
            public void onPosClick() {
                Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfindsignpsd")
                        .navigate(mContext);
            }
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Empty, without calling super, so the system back key does nothing. The page is left through
     * the top-bar menu, the dialogs, or a successful result.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshIfChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("seal_type", sealType);
        outState.putInt("cancel_flag", cancelFlag);
        outState.putString("source", source);
    }

    @Override
    protected SignatureEditPresenterImpl initPresenter() {
        return new SignatureEditPresenterImpl(this, this);
    }
}
