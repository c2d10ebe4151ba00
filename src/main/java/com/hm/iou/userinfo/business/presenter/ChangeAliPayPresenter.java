/*
 * Reads and changes the user's bound Alipay account. getAliPay fetches the personal center info,
 * caches the whole object locally, and shows the account only when one is marked bound. saveAliPay
 * sends the new account, rebuilds the cached Alipay part, posts an UpdateAliPayEvent carrying the
 * account and closes the page. Both paths write through saveAliPayInfo, so the local
 * PersonalCenterInfo that ProfilePresenter reads follows the latest server result.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.PersonalCenterInfo;
import com.hm.iou.sharedata.model.UserExtendInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.business.ChangeAliPayContract;
import com.hm.iou.userinfo.event.UpdateAliPayEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询当前绑定的支付宝账号，保存新的账号
 */
public class ChangeAliPayPresenter extends BasePresenter<ChangeAliPayContract.View> {

    public ChangeAliPayPresenter(Context context, ChangeAliPayContract.View view) {
        super(context, view);
    }

    public void getAliPay() {
        ShareReporter.getPersonalCenterInfo().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<PersonalCenterInfo>(mView) {
                    @Override
                    public void onHandleSuccess(PersonalCenterInfo info) {
                        // A null response leaves both the cache and the view untouched.
                        if (info == null) {
                            return;
                        }
                        // The cache is written before the bound check, so even an unbound result
                        // replaces the stored info.
                        saveAliPayInfo(info);
                        PersonalCenterInfo.AlipayInfoRespBean alipay = info.getAlipayInfoResp();
                        if (alipay != null && alipay.isHasAlipayBinded()) {
                            mView.showAliPay(alipay.getAlipayAccount());
                        }
                    }
                });
    }

    public void saveAliPay(final String alipay) {
        UserInfoApi.addOrUpdateAliPay(alipay).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // Starts from the cached info so its other parts are kept; a fresh object
                        // is used when nothing is cached.
                        PersonalCenterInfo info = UserManager.getInstance(mContext).getUserExtendInfo().getPersonalCenterInfo();
                        if (info == null) {
                            info = new PersonalCenterInfo();
                        }
                        // A new Alipay bean replaces any old one and is marked bound with the
                        // submitted account, so ProfilePresenter will show that account.
                        PersonalCenterInfo.AlipayInfoRespBean alipayInfo = new PersonalCenterInfo.AlipayInfoRespBean();
                        alipayInfo.setHasAlipayBinded(true);
                        alipayInfo.setAlipayAccount(alipay);
                        info.setAlipayInfoResp(alipayInfo);
                        saveAliPayInfo(info);
                        mView.toastMessage("保存成功");
                        UpdateAliPayEvent event = new UpdateAliPayEvent();
                        event.setAlipay(alipay);
                        // The event is posted before the page closes, so listening pages can pick
                        // up the new account.
                        EventBus.getDefault().post(event);
                        mView.closeCurrPage();
                    }
                });
    }

    //缓存个人中心信息，个人资料页从这里读取支付宝账号
    private void saveAliPayInfo(PersonalCenterInfo info) {
        UserManager userManager = UserManager.getInstance(mContext);
        UserExtendInfo extendInfo = userManager.getUserExtendInfo();
        extendInfo.setPersonalCenterInfo(info);
        userManager.updateUserExtendInfo(extendInfo);
    }
}
