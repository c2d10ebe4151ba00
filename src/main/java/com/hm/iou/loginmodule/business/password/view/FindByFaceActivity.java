/*
 * Recovers the login password with an identity card number and a face check. When the input view
 * reports a complete entry, the number is kept in mIdCardNum and sent with the phone number to
 * checkIdCard. A later activity result with request code FindPsdPresenterImpl.REQ_FACE_CHECK
 * returns an image path, which goes to verifyFace together with the stored number. mIdCardNum must
 * therefore still hold that entry when the result arrives.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.R2;
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.impl.FindPsdPresenterImpl;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;
import com.hm.iou.uikit.keyboard.input.OnInputCodeListener;

/**
 * 找回登录密码：输入身份证号后刷脸
 */
public class FindByFaceActivity extends BaseActivity<FindPsdPresenterImpl> implements FindPsdView {

    @BindView(R2.id.topBar)
    HMTopBarView mTopBar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.inputCodeView)
    HMInputCodeView mInputCodeView;

    private String mMobile;
    /**
     * Holds the last completed entry, so verifyFace sends the same number that checkIdCard was
     * given.
     */
    private String mIdCardNum;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_find_by_face;
    }

    @Override
    protected FindPsdPresenterImpl initPresenter() {
        return new FindPsdPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mMobile = getIntent().getStringExtra("mobile");
        mInputCodeView.setOnInputCodeListener(new OnInputCodeListener() {
            @Override
            public void onInputFinished(String inputCodes) {
                // Stored before the request so the later face result can be paired with it.
                mIdCardNum = inputCodes;
                mPresenter.checkIdCard(mMobile, inputCodes);
            }

            @Override
            public void onInputCleared() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷脸完成，返回照片路径
        if (requestCode == FindPsdPresenterImpl.REQ_FACE_CHECK && resultCode == RESULT_OK && data != null) {
            String imagePath = data.getStringExtra("extra_result_image_path");
            // An empty or absent "extra_result_image_path" also drops the result silently.
            if (!TextUtils.isEmpty(imagePath)) {
                mPresenter.verifyFace(mMobile, mIdCardNum, imagePath);
            }
        }
    }

    @Override
    public void startCountDown() {
    }

    /**
     * Empties the input view so the number can be typed again.
     */
    @Override
    public void clearInputCode() {
        mInputCodeView.clearInput();
    }
}
