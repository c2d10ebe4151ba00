/*
 * Shows the user's seal list, tracks which entry is active, and lets the user switch it.
 * loadSignatureList fills the view and records the entry with checkType 1 in selectedId. When the
 * list has exactly one entry, it sends the user on to handwritten signature setup after a short
 * delay. selectSignature asks the server to make another entry active and updates selectedId only
 * after success, so tapping the active entry again sends no request. A NameValuePair with key
 * "Signature_changeSignature" posted on EventBus reloads the list while the presenter is
 * registered.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.SignatureRouter;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignatureDrawPresenter;
import com.hm.iou.signature.contract.SignatureDrawView;
import com.hm.iou.tools.BitmapUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignatureListPresenter extends BasePresenter<SignatureDrawView> implements SignatureDrawPresenter {

    /**
     * Id of the active seal: reset to null at the start of each successful load, then set from
     * entries with checkType 1, and replaced by selectSignature after a server success; null means
     * none is active.
     */
    private String selectedId;

    public SignatureListPresenter(Context context, SignatureDrawView mView) {
        super(context, mView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenbusChangeSignature(NameValuePair nameValuePair) {
        if ("Signature_changeSignature".equals(nameValuePair.key)) {
            loadSignatureList();
        }
    }

    /**
     * 选择签章
     */
    public void selectSignature(final String signatureId) {
        // Null or empty ids are dropped, and an id equal to selectedId is dropped next, so no
        // request is made for the seal already active.
        if (TextUtils.isEmpty(signatureId)) {
            return;
        }
        if (signatureId.equals(selectedId)) {
            return;
        }
        mView.showLoadingView();
        SignatureApi.updateTemplateSeal(signatureId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onHandleSuccess(String result) {
                // selectedId changes only on success, so after a failed request the old choice
                // stands and the same id can be tried again.
                selectedId = signatureId;
                // The new id is passed to showSaveError, the same call loadSignatureList makes for
                // the active entry.
                mView.showSaveError(signatureId);
                mView.dismissLoadingView();
                SignatureEventPoster.postSignatureSelected();
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.dismissLoadingView();
            }
        });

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
                if (result == null) {
                    mView.toastMessage("发生异常，请稍后重试");
                    mView.closeCurrPage();
                    return;
                }
                //遍历，寻找已经保存的签章和已启用的签章
                selectedId = null;
                // When several entries have checkType 1, each match overwrites selectedId, so the
                // last one in list order wins.
                for (PersonalSignatureBean bean : result) {
                    Bitmap bitmap = BitmapUtil.base64ToBitmap(bean.getSealData());
                    String signatureId = bean.getId();
                    int type = bean.getType();
                    int checkType = bean.getCheckType();
                    if (1 == type) {
                        //已保存的签章
                        mView.showSavedSignature(bitmap, signatureId);
                    } else if (2 == type) {
                        mView.showUpdatedSignature(bitmap, signatureId);
                    }

                    if (checkType == 1) {
                        //已启用的签章
                        selectedId = bean.getId();
                    }
                }
                // Not called when no entry has checkType 1.
                if (selectedId != null) {
                    mView.showSaveError(selectedId);
                }
                // With one entry the loading view stays up with a new message. An 800 ms timer,
                // run on the io scheduler and observed on the main thread, then hides it and opens
                // handwritten-signature setup. With any other count, for example two, the else
                // branch hides the loading view at once.
                if (result.size() == 1) {
                    //只有一个签章时，延时跳转到设置手写签名
                    mView.showLoadingView("即将跳转到设置手写签名...");
                    io.reactivex.Flowable.just(Integer.valueOf(result.size()))
                            .delay(800L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    mView.dismissLoadingView();
                                    SignatureRouter.toHandwriteSignature(mContext);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    mView.dismissLoadingView();
                                }
                            });
                } else {
                    mView.dismissLoadingView();
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                // A failed list request closes the page rather than leaving it empty.
                mView.dismissLoadingView();
                mView.closeCurrPage();
            }
        });
    }
}
