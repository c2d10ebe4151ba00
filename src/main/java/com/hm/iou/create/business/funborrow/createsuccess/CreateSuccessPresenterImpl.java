/*
 * Sends the fun-borrow record to CreateApi while the loading view is shown, and ties the request
 * to the activity until it is destroyed. On success it posts FunBorrowSavedEvent, goes to
 * targetUrl when set, and closes the page. On failure it hands the message to showSaveError, with
 * ProgressObserver's own error display switched off. savePicture passes the picture URL to
 * FileUtils and needs the context to be an Activity.
 */
package com.hm.iou.create.business.funborrow.createsuccess;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUtils;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.req.FunBorrowSaveReqBean;
import com.hm.iou.event.bean.FunBorrowSavedEvent;
import com.hm.iou.router.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateSuccessPresenterImpl extends BasePresenter<CreateSuccessView> implements CreateSuccessPresenter {

    public CreateSuccessPresenterImpl(Context context, CreateSuccessView view) {
        super(context, view);
    }

    /**
     * 保存有借无还
     */
    public void saveFunBorrow(int templateId, String illustrationId, String borrowerName, String lenderName,
                              String borrowThing, String borrowPurpose, String scheduleReturnDate, String uri, final String targetUrl) {
        mView.showLoadingView();
        FunBorrowSaveReqBean reqBean = new FunBorrowSaveReqBean();
        reqBean.setTemplateId(templateId);
        reqBean.setIllustrationId(illustrationId);
        reqBean.setBorrowerName(borrowerName);
        reqBean.setLoanerName(lenderName);
        reqBean.setThingsName(borrowThing);
        reqBean.setTodo(borrowPurpose);
        // Turns a dotted date into a dashed date-time at midnight, for example "yyyy.MM.dd"
        // becomes "yyyy-MM-dd 00:00:00".
        reqBean.setScheduleReturnDate(scheduleReturnDate.replaceAll("\\.", "-") + " 00:00:00");
        reqBean.setUri(uri);
        CreateApi.saveFunBorrow(reqBean)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String result) {
                        mView.dismissLoadingView();
                        //通知有借无还已保存
                        EventBus.getDefault().post(new FunBorrowSavedEvent());

                        if (!TextUtils.isEmpty(targetUrl)) {
                            Router.getInstance().resolve(targetUrl).navigate(mContext);
                        }
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable throwable, String errorCode, String errorMessage) {
                        mView.dismissLoadingView();
                        mView.showSaveError(errorMessage);
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        // Both flags return false, which leaves every failure to the page's own
                        // retry or give-up dialog.
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                });
    }


    public void savePicture(String picUrl) {
        // The cast needs mContext to be an Activity. CreateSuccessActivity passes itself when it
        // creates this presenter.
        FileUtils.saveImage((Activity) mContext, picUrl);
    }
}
