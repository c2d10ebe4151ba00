/*
 * Shows the user's real-name verification record. On start it asks the presenter for the record,
 * and the presenter returns it through showAuthenticationInfo. That method fills in the avatar,
 * name, ID number, validity, verification time and three yes/no rows. The update entry opens
 * CanUpdateIDCardActivity.
 */
package com.hm.iou.userinfo.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.facecheck.sensetime.business.view.CanUpdateIDCardActivity;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.bean.AuthenticationInfoResBean;
import com.hm.iou.userinfo.business.AuthenticationInfoContract;
import com.hm.iou.userinfo.business.presenter.AuthenticationInfoPresenter;

/**
 * 实名认证信息
 */
public class AuthenticationInfoActivity extends BaseActivity<AuthenticationInfoPresenter> implements AuthenticationInfoContract.View {

    /**
     * These are views of the layout. showAuthenticationInfo uses all of them without null checks,
     * so they must be set before the presenter delivers data.
     */
    RelativeLayout mRlHeader;
    ImageView mIvHeader;
    TextView mTvName;
    TextView mTvIdCard;
    TextView mTvIdCardValidTime;
    TextView mTvUpdateFlag;
    TextView mTvIdCardPhotoDesc;
    TextView mTvIsAdultDesc;
    TextView mTvHandlerSignatureDesc;
    TextView mTvAuthenticationTimeDesc;
    ImageView mIvIdCardPhotoFlag;
    ImageView mIvIsAdultFlag;
    ImageView mIvHandlerSignatureFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_info;
    }

    @Override
    protected AuthenticationInfoPresenter initPresenter() {
        return new AuthenticationInfoPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mPresenter.getAuthenticationInfo();
    }

    @Override
    public void showAuthenticationInfo(AuthenticationInfoResBean info) {
        ImageLoader.getInstance(this).load(info.getAvatarUrl(), mIvHeader);
        mTvName.setText(info.getName());
        mTvIdCard.setText(info.getIdCardNum());
        mTvIdCardValidTime.setText(info.getValidDate());
        showFlag(mIvIdCardPhotoFlag, mTvIdCardPhotoDesc, info.isIdCardPhoto(), "已上传", "未上传");
        showFlag(mIvIsAdultFlag, mTvIsAdultDesc, info.isAdult(), "已成年", "未成年");
        showFlag(mIvHandlerSignatureFlag, mTvHandlerSignatureDesc, info.isHandSignature(), "已设置", "未设置");
        mTvAuthenticationTimeDesc.setText(info.getAuthTime());
    }

    /**
     * Paints one yes/no row. When ok is true it uses the yes drawable and the yes text; when false
     * it uses both no versions, so the icon and the wording always agree. For example, isAdult()
     * false gives the no shape with 未成年.
     */
    private void showFlag(ImageView flag, TextView desc, boolean ok, String yes, String no) {
        flag.setImageResource(ok ? R.drawable.userinfo_shape_flag_yes : R.drawable.userinfo_shape_flag_no);
        desc.setText(ok ? yes : no);
    }

    //更新身份证信息
    void onClick() {
        // 先查询实名渠道和能否更新，再进入对应渠道的更新流程
        startActivity(new Intent(this, CanUpdateIDCardActivity.class));
    }
}
