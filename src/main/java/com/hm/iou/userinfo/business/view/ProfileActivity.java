/*
 * Hub of the user's profile. Each visible field has a show method that the presenter calls.
 * onResume asks the presenter to push the current values, so every return from an edit screen
 * repaints them. A click on a row maps its view id to a route suffix under the person path and
 * opens that page through Router. City and consumption history use their own full routes.
 */
package com.hm.iou.userinfo.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.router.Router;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.business.ProfileContract;
import com.hm.iou.userinfo.business.presenter.ProfilePresenter;

/**
 * 个人资料
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter> implements ProfileContract.View {

    /**
     * These fields are filled only through the show callbacks and are never read back.
     */
    ImageView mIvAvatar;
    TextView mTvNickname;
    TextView mTvProfileMyAliPay;
    TextView mTvMobile;
    TextView mTvWeixin;
    TextView mTvCity;
    TextView mTvIncome;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_profile;
    }

    @Override
    protected ProfilePresenter initPresenter() {
        return new ProfilePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        // The refresh is in onResume rather than initEventAndData, so it runs on first start and
        // again each time a child screen closes.
        super.onResume();
        //从修改页面返回时刷新
        mPresenter.showUserInfo();
    }

    void onClick(View v) {
        int id = v.getId();
        // null means no person page. City and consumption leave it null because they navigate
        // directly, and an unmatched id does nothing.
        String page = null;
        if (id == R.id.ll_avatar) {
            page = "user_avatar";
        } else if (id == R.id.layout_nickname) {
            page = "modify_nickname";
        } else if (id == R.id.layout_mobile) {
            page = "change_mobile";
        } else if (id == R.id.layout_wei_chat) {
            page = "unbind_weixin";
        } else if (id == R.id.layout_profile_my_alipay) {
            page = "alipay";
        } else if (id == R.id.layout_profile_alipay_info) {
            page = "authentication_info";
        } else if (id == R.id.layout_household_income) {
            page = "my_income";
        } else if (id == R.id.layout_city) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/city/select_city").navigate(this);
        } else if (id == R.id.layout_profile_consume) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/history").navigate(this);
        }
        // For example, a tap on layout_mobile sets change_mobile and opens the route ending in
        // person/change_mobile.
        if (page != null) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/person/" + page).navigate(this);
        }
    }

    @Override
    public void showAvatar(String url) {
        // The default avatar resource is passed as the placeholder for this load.
        ImageLoader.getInstance(this).loadWithPlaceholder(url, mIvAvatar, R.mipmap.userinfo_ic_default_avatar);
    }

    @Override
    public void showNickname(String nickname) {
        mTvNickname.setText(nickname);
    }

    @Override
    public void showMobile(String mobile) {
        mTvMobile.setText(mobile);
    }

    @Override
    public void showWeixin(String weixin) {
        mTvWeixin.setText(weixin);
    }

    @Override
    public void showCity(String city) {
        mTvCity.setText(city);
    }

    @Override
    public void showIncome(String income) {
        mTvIncome.setText(income);
    }

    @Override
    public void showAlipay(String alipay) {
        mTvProfileMyAliPay.setText(alipay);
    }
}
