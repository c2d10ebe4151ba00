/*
 * Presenter for the illustration picker. It loads pages of ten illustrations from the server and
 * appends them to one in-memory list, and it turns a tapped position into an event for the
 * creation screen. Uploading a local picture puts it in slot 0 of that list. selectIllustration
 * and loadMore both read this shared list, the first by position and the second through its last
 * item's autoId.
 */
package com.hm.iou.create.business.funborrow.illustrationselect;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.AgencyAccount;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.FunBorrowIllustrationBean;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IllustrationPresenterImpl extends BasePresenter<IllustrationView> implements IllustrationPresenter {

    /**
     * Never cleared; every successful load appends to it.
     */
    private List<FunBorrowIllustrationBean> illustrations = new ArrayList<>();


    public IllustrationPresenterImpl(Context context, IllustrationView view) {
        super(context, view);
    }

    /**
     * A lastAutoId of -1 means start from the beginning and is sent as -1. Any other value is
     * advanced by one, so 20 becomes a request for 10 items from 21.
     */
    public void loadIllustrations(int lastAutoId, String id, String path) {

        mView.showLoading();
        int autoId = -1;
        if (lastAutoId != -1) {
            autoId = lastAutoId + 1;
        }

        final int finalAutoId = autoId;
        CreateApi.listBorrowIllustrations(autoId, 10)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<List<FunBorrowIllustrationBean>>(mView) {
                    @Override
                    public void onSuccess(List<FunBorrowIllustrationBean> list) {
                        mView.hideLoading();
                        //手动添加的，放在最前面
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(id)) {
                            // The passed-in id and path become a synthetic entry ahead of the
                            // fetched page, carrying the requested autoId.
                            FunBorrowIllustrationBean bean = new FunBorrowIllustrationBean();
                            bean.setAutoId(finalAutoId);
                            bean.setIllustrationId(id);
                            bean.setIllustrationUrl(path);
                            illustrations.add(bean);
                        }

                        illustrations.addAll(list);
                        // The view gets a copy, so later appends to the list here do not change
                        // the list it holds.
                        mView.showIllustrations(new ArrayList(illustrations));
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * Posts the chosen URL as account and the id as remark on the default EventBus, where
     * CreatePresenterImpl picks it up, then closes the page.
     */
    public void selectIllustration(int position) {
        FunBorrowIllustrationBean bean = illustrations.get(position);

        AgencyAccount agencyAccount = new AgencyAccount();
        agencyAccount.setAccount(bean.getIllustrationUrl());
        agencyAccount.setRemark(bean.getIllustrationId());

        EventBus.getDefault().post(agencyAccount);
        mView.closeCurrPage();
    }

    /**
     * Needs at least one loaded item. The next page starts one past the last item's autoId, so a
     * last autoId of 30 requests 10 items from 31.
     */
    public void loadMore() {
        FunBorrowIllustrationBean bean = illustrations.get(illustrations.size() - 1);

        int autoId = bean.getAutoId() + 1;

        CreateApi.listBorrowIllustrations(autoId, 10)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<List<FunBorrowIllustrationBean>>(mView) {
                    @Override
                    public void onSuccess(List<FunBorrowIllustrationBean> list) {
                        mView.hideLoadMore();

                        // Only the new page goes to the view, which appends it, while the full
                        // list is kept here.
                        illustrations.addAll(list);
                        mView.showMoreIllustrations((ArrayList) list);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.showLoadMoreError();
                    }
                });
    }

    /**
     * On success the server's returned string becomes the id of a new entry whose URL points to
     * the local file, and that entry replaces position 0.
     */
    public void uploadIllustration(final File file) {
        mView.showLoadingView("正在上传插画...");
        CreateApi.uploadFile(file)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String id) {

                        mView.dismissLoadingView();
                        FunBorrowIllustrationBean bean = new FunBorrowIllustrationBean();
                        bean.setIllustrationUrl("file:///" + file.getAbsolutePath());
                        bean.setIllustrationId(id);
                        illustrations.set(0, bean);
                        mView.showUploadedIllustration(bean);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        // Logs the code and message and hides the loading view, leaving the list
                        // unchanged.
                        LogHelper.logInfo("code=====" + code);
                        LogHelper.logInfo("errorMsg=====" + msg);
                        mView.dismissLoadingView();
                    }
                });
    }
}
