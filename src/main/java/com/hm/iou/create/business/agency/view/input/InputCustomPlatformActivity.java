/*
 * Screen for entering the name of a custom platform and returning it. The 'platform_name' extra
 * pre-fills the field, and an RxTextView subscription keeps platformName equal to the typed text
 * while switching OK on only for non-empty input. onClick sends that text back under the same key
 * with RESULT_OK and closes the screen.
 */
package com.hm.iou.create.business.agency.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.tools.KeyboardUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

public class InputCustomPlatformActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(2131427493)
    EditText mEtPlatform;
    @BindView(R2.id.btn_ok)
    Button mBtnOk;

    /**
     * Updated on each text change and read by onClick, so the result is always the latest typed
     * text.
     */
    private String platformName;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        platformName = getIntent().getStringExtra("platform_name");
        // With no extra, platformName is null at this point and the field starts out empty.
        mEtPlatform.setText(platformName);
        mEtPlatform.setSelection(mEtPlatform.length());
        // The subscription receives the current text immediately, so OK starts enabled when a
        // non-empty name was passed in.
        RxTextView.textChanges(mEtPlatform).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                platformName = String.valueOf(charSequence);
                if (!TextUtils.isEmpty(platformName) && platformName.length() > 0) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });
        mEtPlatform.requestFocus();
        KeyboardUtils.toggleKeyboard(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_input_custom_platform;
    }

    @Override
    protected T initPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @OnClick(R2.id.btn_ok)
    public void onClick() {
        // Guards against a click while empty: nothing is returned and the screen stays open.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("platform_name", platformName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
