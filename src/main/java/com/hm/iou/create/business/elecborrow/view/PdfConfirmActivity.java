/*
 * Runs two screens in a row before PDF signing. It first starts a liveness check. On success it
 * opens the sign authorization screen, and on success there it forwards the IOU id, sign id and
 * password to the create-or-sign PDF route and closes. A failed or canceled step only finishes
 * this screen. iouId comes from the intent, or from saved state after recreation.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;

@Deprecated
public class PdfConfirmActivity extends BaseActivity {

    private String iouId;

    @Override
    protected int getLayoutId() {
        // With no layout and no presenter, this screen draws nothing and only passes results on.
        return 0;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }

        // This runs on every call to initEventAndData, including after recreation, and its result
        // arrives under request code 101.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness").navigate(this, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            //人脸识别结束
            if (resultCode == Activity.RESULT_OK) {
                // The result of the authorization screen comes back as request code 102.
                IouCreateNavigator.openSignAuthorizationWithSource(this, "签约授权", true, 102, "", 0);
            } else {
                finish();
            }
        } else if (requestCode == 102) {
            //签约授权结束
            if (resultCode == Activity.RESULT_OK && data != null) {
                //输入的授权密码
                String pwd = data.getStringExtra("pwd");
                String signId = data.getStringExtra("sign_id");
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/create_or_sign_pdfv2");
                request.putExtra("iou_id", iouId);
                request.putExtra("sign_id", signId);
                request.putExtra("sign_pwd", pwd);
                request.navigate(this);
                // The screen finishes right after navigating, so it does not stay on the back
                // stack.
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }
}
