/*
 * Bottom-sheet style screen that asks for the signing password and returns it to the caller as an
 * activity result once the presenter accepts it. It can also go on to a route given in the "url"
 * extra. Title and description come from intent extras or saved state. The presenter drives the
 * error, lock and success callbacks, and every finish slides the screen out downward.
 */
package com.hm.iou.signature.business.view;

import android.app.Activity;
import android.content.Intent;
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
import com.hm.iou.signature.contract.CheckSignPsdView;
import com.hm.iou.signature.presenter.CheckSignPsdPresenterImpl;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

public class CheckSignPsdFromBottomActivity extends BaseActivity<CheckSignPsdPresenterImpl> implements CheckSignPsdView {

    @BindView(R2.id.tv_title)
    protected TextView mTvTitle;

    @BindView(R2.id.tv_desc)
    protected TextView mTvDesc;

    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;

    /**
     * Prompt text, replaced by the default prompt when missing or empty. onResume puts it back
     * after an error message has overwritten the view.
     */
    private String title;
    /**
     * Optional subtitle, shown only when it is non-empty.
     */
    private String desc;

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_check_psd_from_bottom;
    }

    private void initView() {
        mTvTitle.setText(title);
        // When desc is null or empty, the subtitle view keeps the visibility set in the layout.
        if (desc != null && !desc.isEmpty()) {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(desc);
        }
        mInputCodeView.bindKeyboard(getWindow(), new KeyboardHost(mContext));
        // Opens the keypad on entry so the user can type right away.
        mInputCodeView.setAutoShowKeyboard(true);
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputCleared() {
            }

            @Override
            public void onInputFinished(String pwd) {
                // The entered code goes to the presenter, which answers through showPasswordError,
                // showPasswordLocked or onCheckPassed.
                mPresenter.checkSignPsd(pwd);
            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        // Saved values replace the extras even when null. This matches what was saved, because
        // onSaveInstanceState always writes both keys, and the default title is applied after
        // either source.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            desc = savedInstanceState.getString("desc");
        }
        if (title == null || title.isEmpty()) {
            title = "输入签约密码";
        }
        initView();
    }

    @OnClick({R2.id.back, R2.id.tv_forget_password, R2.id.iv_close})
    public void onClick(View view) {
        int id = view.getId();
        // Back and the close icon only finish, so the caller never receives RESULT_OK from these
        // paths.
        if (R.id.back == id || R.id.iv_close == id) {
            finish();
        } else if (R.id.tv_forget_password == id) {
            SignatureRouter.openFaceCheckFindSignPsd(mContext);
        }
    }

    @Override
    protected CheckSignPsdPresenterImpl initPresenter() {
        return new CheckSignPsdPresenterImpl(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the normal colour and prompt, undoing showPasswordError when the user returns
        // to this screen.
        mTvTitle.setTextColor(getResources().getColor(R.color.a9));
        mTvTitle.setText(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("desc", desc);
    }

    @Override
    public void showPasswordError(String errorMessage) {
        // The title view doubles as the error line. Only the view changes; the title field keeps
        // the prompt so onResume can restore it.
        mTvTitle.setTextColor(getResources().getColor(R.color.h6));
        mTvTitle.setText(errorMessage);
        mInputCodeView.clearInput();
        mInputCodeView.showKeyboard();
    }

    @Override
    public void showPasswordLocked() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("校验锁定");
        builder.setMessage("签约密码已被锁定，明天0点自动解锁，你也可以点击找回签约密码按钮，通过重置密码来立即解锁");

        // Unlike CheckSignPsdActivity, the negative choice opens the home route rather than just
        // closing.
        builder.setNegativeButton("首页");
        builder.setPositiveButtonText("找回签约密码");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {
                Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(mContext);
            }

            @Override
            public void onPosClick() {
                Router.getInstance().resolve("hmiou://m.app.example/facecheck/facecheckfindsignpsd").navigate(mContext);
            }
        });

        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void onCheckPassed(String signPsd) {
        // The verified password goes back under the "pwd" key, and callers reading the result must
        // use that key.
        Intent data = new Intent();
        data.putExtra("pwd", signPsd);
        setResult(Activity.RESULT_OK, data);
        // Opened with a url (e.g. the include route), it goes on to it once the check passes.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            Router.getInstance().resolve(url).navigate(mContext);
        }
        // Finishing after navigating keeps this sheet off the back stack behind the destination.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.base_bottom_out);
    }
}
