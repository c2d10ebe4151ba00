/*
 * Loads one debt book from the local cache by id and renders it on the detail view. loadDetail
 * shows a loader and waits 300 ms on an io thread. Because the map step comes after observeOn, the
 * cache lookup then runs on the main thread. The subscription ends at activity destroy. On success
 * the stored JSON content becomes rich-text rows and the debt time is reformatted for display; any
 * failure toasts a generic message and closes the page.
 */
package com.hm.iou.create.business.debtbook.detail.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.detail.DetailPresenter;
import com.hm.iou.create.business.debtbook.detail.DetailView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.tools.TimeUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DetailPresenterImpl extends BasePresenter<DetailView> implements DetailPresenter {
    public DetailPresenterImpl(Context context, DetailView mView) {
        super(context, mView);
    }

    public void loadDetail(final String autoId) {
        mView.showLoadingView();
        io.reactivex.Flowable.just(Integer.valueOf(0)).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Integer, DebtBookItemBean>() {
                    @Override
                    public DebtBookItemBean apply(Integer integer) throws Exception {
                        // Under RxJava 2 a null returned from map fails the stream, so an unknown
                        // id ends in onError rather than onSuccess.
                        return DebtBookCache.findDebtBook(autoId);
                    }
                }).subscribeWith(new ProgressObserver<DebtBookItemBean>(mView) {
            @Override
            public void onSuccess(DebtBookItemBean bean) {
                mView.dismissLoadingView();
                String content = bean.getContent();
                Gson gson = new Gson();
                // Gson returns null for null or empty JSON text; the check below then skips the
                // rows, while the time is still shown.
                List<RichItemData> list = gson.fromJson(content, new TypeToken<List<RichItemData>>() {
                }.getType());
                if (list != null) {
                    mView.showRichContent(list);
                }
                try {
                    String time = bean.getDebtTime();
                    // The stored time is parsed with the API format and re-rendered with a year,
                    // month, day and hour-minute pattern; a parse failure is only logged, so no
                    // time is shown.
                    Date date = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApi).parse(time);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年 MM月dd日 HH:mm");
                    String debtTime = format.format(date);
                    mView.showDebtTime(debtTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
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

}
