/*
 * Shows the user's bound email address and offers a top-bar text button that opens the
 * change-email verification screen. No presenter is created. The address is read from
 * UserManager's cached user info on every onResume, so coming back from the change flow shows
 * whatever address the cache holds at that moment.
 */
package com.hm.iou.userinfo.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.R;

/**
 * 我的邮箱：显示已绑定的邮箱及其用途，可更换
 */
public class UserEmailInfoActivity extends BaseActivity<BasePresenter> {

    HMTopBarView mTopBar;
    TextView mTvEmailNumber;
    TextView mTvFindLoginPsdDesc;
    ImageView mIvBackUpReceiptFlag;
    TextView mTvBackUpReceiptDesc;
    TextView mTvSignDefaultContactWay;
    TextView mTvBindEmailTimeDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_user_email_info;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The right-hand text menu is the only way into changing the email from here; the image
        // menu callback does nothing.
        mTopBar.setRightText("更换");
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                startActivity(new Intent(UserEmailInfoActivity.this, ChangeEmailVerifyActivity.class));
            }

            @Override
            public void onClickImageMenu() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading in onResume rather than once at setup is what refreshes the address when the
        // change screen finishes and this one returns to the foreground.
        mTvEmailNumber.setText(UserManager.getInstance(this).getUserInfo().getMailAddr());
    }
}
