/*
 * Loads the user's seal list, picks one seal according to signType and shows its image. It then
 * checks the signing password before handing the chosen seal's id to the view. EventBus change
 * events only set a flag; refreshIfChanged reloads when that flag is set, so a caller must invoke
 * it to pick up changes. The instance registers on EventBus in its constructor and must reach
 * onDestroy to unregister.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.contract.SignatureEditPresenter;
import com.hm.iou.signature.contract.SignatureEditView;
import com.hm.iou.tools.BitmapUtil;
import com.hm.iou.tools.Md5Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignatureEditPresenterImpl extends BasePresenter<SignatureEditView> implements SignatureEditPresenter {

    /**
     * setSignType must run before loadSignatures' response arrives, because onSuccess reads this
     * field. Values outside 0 to 3 change no visibility, fall back to the first seal, and still
     * show its image.
     */
    private int signType = 0;//签章显示类型：0、1、2 按不同规则选中签章，3 不显示签章图片

    /**
     * Set only by onEventSignatureChanged, which EventBus delivers on the main thread, and cleared
     * by refreshIfChanged.
     */
    private boolean signatureChanged;

    /**
     * Written by loadSignatures and read by checkSignPsd. It stays null until a load returns a
     * non-empty list; while it is null, checkSignPsd skips onSignatureChosen.
     */
    private PersonalSignatureBean selectedSignature;

    public SignatureEditPresenterImpl(Context context, SignatureEditView view) {
        super(context, view);
        // EventBus registration needs at least one @Subscribe method on this class, and
        // onEventSignatureChanged provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this presenter and delivering events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSignatureChanged(NameValuePair event) {
        // Any other key is ignored; both listed keys only mark the list as stale and do not reload
        // it at once.
        if ("SignatureDefaultSignChanged".equals(event.key) ||
                "Signature_changeSignature".equals(event.key)) {
            signatureChanged = true;
        }
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void refreshIfChanged() {
        if (signatureChanged) {
            // The flag is cleared before the request, so an event that arrives during loading
            // marks it again for the next call.
            signatureChanged = false;
            loadSignatures();
        }
    }

    public void loadSignatures() {
        // Loading stays visible and content hidden until onSuccess finds a seal.
        mView.setLoadingVisible(true);
        mView.setContentVisible(false);
        SignatureApi.getSealList().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<List<PersonalSignatureBean>>(mView) {

                    @Override
                    public void onSuccess(List<PersonalSignatureBean> list) {
                        // Example: with signType 1 and a list whose second entry has type 1, that
                        // entry is chosen; signType 0 matches checkType 1 instead. Each loop stops
                        // at the first match.
                        if (signType == 0) {
                            mView.setDefaultSignVisible(View.VISIBLE);
                            mView.setPersonalSignVisible(View.VISIBLE);
                            for (PersonalSignatureBean bean : list) {
                                if (1 == bean.getCheckType()) {
                                    selectedSignature = bean;
                                    break;
                                }
                            }
                        } else if (signType == 1) {
                            mView.setDefaultSignVisible(View.GONE);
                            mView.setPersonalSignVisible(View.VISIBLE);
                            for (PersonalSignatureBean bean : list) {
                                if (bean.getType() == 1) {
                                    selectedSignature = bean;
                                    break;
                                }
                            }
                        } else if (signType == 2) {
                            mView.setDefaultSignVisible(View.GONE);
                            mView.setPersonalSignVisible(View.VISIBLE);
                            for (PersonalSignatureBean bean : list) {
                                if (bean.getType() == 2) {
                                    selectedSignature = bean;
                                    break;
                                }
                            }
                        } else if (signType == 3) {
                            mView.setDefaultSignVisible(View.GONE);
                            mView.setPersonalSignVisible(View.GONE);
                        }

                        //若未获取到选中的签名，则获取第一条签名
                        if (selectedSignature == null && !list.isEmpty()) {
                            selectedSignature = list.get(0);
                        }

                        // With an empty list and no earlier selection the method returns here,
                        // leaving the loading view shown and the content hidden.
                        if (selectedSignature == null) return;

                        mView.setLoadingVisible(false);
                        mView.setContentVisible(true);

                        // signType 3 still keeps a selected seal, so checkSignPsd can report its
                        // id, but no image is decoded or shown.
                        if (signType != 3) {
                            // BitmapUtil.base64ToBitmap turns the seal's data string into the
                            // bitmap that the view displays.
                            Bitmap bmp = BitmapUtil.base64ToBitmap(selectedSignature.getSealData());
                            mView.showSignImage(bmp);
                        }
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        // Both error flags are overridden to false; onError passes only the
                        // message to showError and does not reset the loading or content
                        // visibility.
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String s, String s1) {
                        mView.showError(s1);
                    }
                });
    }

    public void checkSignPsd(final String psd) {
        mView.showLoadingView();
        // The hash is what is sent, while the raw psd is kept for onSignatureChosen; the
        // subscription ends at the activity's DESTROY event.
        SignatureApi.checkTransPswd(Md5Utils.md5(psd)).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mView.dismissLoadingView();
                        // A false result only hides the loading view and leaves the page open.
                        if (aBoolean) {
                            AnalyticsUtils.onEvent(mContext, "signpwd_input_right_count");
                            if (selectedSignature != null) {
                                // The view gets the raw password and the seal id; when no seal was
                                // loaded the page still closes without this call.
                                mView.onSignatureChosen(psd, selectedSignature.getId());
                            }
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                        AnalyticsUtils.onEvent(mContext, "signpwd_input_err_count");
                        // Same code mapping as CheckSignPsdPresenterImpl, except that 203011
                        // closes the page here.
                        if ("203014".equals(code)) {
                            mView.showPasswordError(msg);
                        } else if ("203012".equals(code)) {
                            mView.showPasswordLocked();
                        } else if ("203011".equals(code)) {
                            mView.closeCurrPage();
                        }
                    }
                });
    }

}
