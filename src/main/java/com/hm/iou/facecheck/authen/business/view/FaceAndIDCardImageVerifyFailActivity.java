/*
 * Shows a fixed failure screen after the face and ID-card photo comparison fails. It has no
 * presenter, and its single OK button is the only way out; that button clears the face-check cache
 * before closing.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.os.Bundle;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.FacecheckCacheHelper;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.idcard.presenter.FaceCheckResultPresenterImpl;

/**
 * 人脸和身份证照片比对失败页面
 */

public class FaceAndIDCardImageVerifyFailActivity extends BaseActivity {


    @Override
    protected FaceCheckResultPresenterImpl initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_activity_idcard_verify_fail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared before finish, so no cached face-check data outlives this
                // screen.
                FacecheckCacheHelper.clearCache();
                finish();
            }
        });
    }

    /**
     * Because super is not called, the back key does nothing, and leaving always goes through the
     * OK button and its cache clear.
     */
    @Override
    public void onBackPressed() {
        //不响应返回键
    }


}
