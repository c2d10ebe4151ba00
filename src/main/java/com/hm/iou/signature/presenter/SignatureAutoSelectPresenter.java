/*
 * Loads the user's seal list and either picks one automatically or shows the entries for a choice.
 * Exactly one entry of type 1 is announced through SignatureEventPoster and the page closes at
 * once. Otherwise each entry is decoded from base64 into a bitmap and shown as saved (type 1) or
 * updated (type 2). A null list or a failed request closes the page.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignatureDrawPresenter;
import com.hm.iou.signature.contract.SignatureDrawView;
import com.hm.iou.tools.BitmapUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class SignatureAutoSelectPresenter extends BasePresenter<SignatureDrawView> implements SignatureDrawPresenter {
    public SignatureAutoSelectPresenter(Context context, SignatureDrawView mView) {
        super(context, mView);
    }

    /**
     * 加载签章列表
     */
    public void loadSignatureList() {
        mView.showLoadingView();
        SignatureApi.getSealList().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<List<PersonalSignatureBean>>(mView) {
            @Override
            public void onHandleSuccess(List<PersonalSignatureBean> result) {
                mView.dismissLoadingView();
                // A null list is handled like a failure: toast, then close, so the loop below
                // never sees null.
                if (result == null) {
                    mView.toastMessage("发生异常，请稍后重试");
                    mView.closeCurrPage();
                    return;
                }
                // Auto-selection needs both one entry and type 1; a list holding a single type 2
                // entry falls through to the loop, shows one updated signature and leaves the page
                // open.
                if (result.size() == 1) {
                    PersonalSignatureBean bean = result.get(0);
                    if (1 == bean.getType()) {
                        SignatureEventPoster.postAutoSelectedSignature(bean.getId());
                        mView.closeCurrPage();
                        return;
                    }
                }

                //遍历，展示已经保存的签章
                for (PersonalSignatureBean bean : result) {
                    // The bitmap is decoded for every entry, including types other than 1 or 2,
                    // which are then not shown.
                    Bitmap bitmap = BitmapUtil.base64ToBitmap(bean.getSealData());
                    String signatureId = bean.getId();
                    int type = bean.getType();
                    if (1 == type) {
                        //已保存的签章
                        mView.showSavedSignature(bitmap, signatureId);
                    } else if (2 == type) {
                        mView.showUpdatedSignature(bitmap, signatureId);
                    }
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.dismissLoadingView();
                mView.closeCurrPage();
            }
        });
    }
}
