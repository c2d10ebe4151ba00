/*
 * Backs the select screen, which lists a tab's cached debt books as text rows with one highlighted
 * and can delete a book. loadAndLocate shows a loader, waits 300 ms, reads the tab from the cache,
 * maps the beans to text rows and finds the position of the requested id. deleteDebtBook first
 * asks the server to cancel the book, and only on success updates the cache, broadcasts a change
 * event and closes the page. Both requests are bound to activity destroy.
 */
package com.hm.iou.create.business.debtbook.select.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.DebtBookChangeEvent;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.convert.DebtBookItemMapper;
import com.hm.iou.create.business.debtbook.select.SelectPresenter;
import com.hm.iou.create.business.debtbook.select.SelectView;
import com.hm.iou.create.business.debtbook.text.view.DebtTextItem;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SelectPresenterImpl extends BasePresenter<SelectView> implements SelectPresenter {
    public SelectPresenterImpl(Context context, SelectView mView) {
        super(context, mView);
    }

    public void loadAndLocate(final DebtTabTypeEnum typeEnum, final String autoId) {
        mView.showLoadingView();
        // The tab travels through just() into map; since map follows observeOn, the cache read
        // runs on the main thread after the 300 ms delay.
        io.reactivex.Flowable.just(typeEnum).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<DebtTabTypeEnum, List<DebtBookItemBean>>() {
                    @Override
                    public List<DebtBookItemBean> apply(DebtTabTypeEnum typeEnum) throws Exception {
                        return DebtBookCache.listByTab(typeEnum);
                    }
                }).subscribeWith(new ProgressObserver<List<DebtBookItemBean>>(mView) {
            @Override
            public void onSuccess(List<DebtBookItemBean> list) {
                mView.dismissLoadingView();
                List<DebtTextItem> textItems = DebtBookItemMapper.buildTextItems(list);
                mView.showItemList(textItems);
                // Example: with ids [a, b, c] and autoId b, index becomes 1; if autoId is absent,
                // -1 is passed to highlightItem.
                int index = -1;
                // Searches the bean list, so the index is valid for textItems only while the mapper
                // keeps one row per bean in order.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAutoId().equals(autoId)) {
                        index = i;
                        break;
                    }
                }
                mView.highlightItem(index);
            }

            @Override
            public void onError(Throwable throwable, String code, String msg) {
                mView.dismissLoadingView();
                mView.toastErrorMessage("发生异常,请稍后再试");
                mView.closeCurrPage();
            }

            @Override
            public boolean isShowBusinessError() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        });
    }

    /**
     * Deletes on the server first; the cache is cleared and DebtBookChangeEvent posted only on success so
     * other screens reload.
     */
    public void deleteDebtBook(final String autoId) {
        mView.showLoadingView("删除中...");
        CreateApi.cancelIou(autoId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        // The cache is updated before the event is posted, so a subscriber that
                        // reads the cache on receipt no longer sees the book.
                        DebtBookCache.deleteDebtBooks(autoId);
                        EventBus.getDefault().post(new DebtBookChangeEvent());
                        mView.dismissLoadingView();
                        mView.toastMessage("删除成功");
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
