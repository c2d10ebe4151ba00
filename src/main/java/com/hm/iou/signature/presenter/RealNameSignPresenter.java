/*
 * Submits a real-name signature setup through setSignPsd and, on success, writes the confirmed
 * identity into the locally cached user so later reads from UserManager see it. The server's
 * Integer result becomes the user's type, while sex, name and ID number come from the caller, not
 * the response. Success posts a signature-changed notice and a new KeyHolder on EventBus before
 * closing the page; failure also closes the page, with no message from this class.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.KeyHolder;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.signature.R;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignatureImagePresenter;
import com.hm.iou.signature.contract.SignatureImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class RealNameSignPresenter extends BasePresenter<SignatureImageView> implements SignatureImagePresenter {
    public RealNameSignPresenter(Context context, SignatureImageView mView) {
        super(context, mView);
    }

    /**
     * 提交签章
     */
    public void submitRealNameSign(final String realName, final int sex, final String idCardNo,
                                   String signatureId, String code, String name, String cardNo) {
        mView.showLoadingView();
        // Only signatureId, code, name and cardNo go to the server; realName, sex and idCardNo are
        // used only when saving the user after success.
        SignatureApi.setSignPsd(signatureId, code, name, cardNo).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<Integer>(mView) {
            @Override
            public void onHandleSuccess(Integer result) {
                AnalyticsUtils.onEvent(mContext, "realname_sign_succ");
                mView.dismissLoadingView();
                mView.toastMessage(R.string.signature_realname_sign_succ);
                //保存用户信息
                UserInfo user = UserManager.getInstance(mContext).getUserInfo();
                user.setType(result);
                user.setSex(sex);
                user.setName(realName);
                user.setIdCardNum(idCardNo);
                UserManager.getInstance(mContext).saveUserInfo(user);
                SignatureEventPoster.postSignatureChanged();
                // The KeyHolder is created with its no-argument constructor and posted as is.
                EventBus.getDefault().post(new KeyHolder());
                mView.closeCurrPage();
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.dismissLoadingView();
                mView.closeCurrPage();
            }
        });

    }

}
