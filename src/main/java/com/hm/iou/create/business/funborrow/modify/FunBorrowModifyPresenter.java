/*
 * Edits an existing fun-borrow IOU. loadIouData keeps the IOU id, reads the stored record and
 * fills the view, turning the return date into dotted form. submitModify sends the edited fields
 * with that same id. On success it posts the returned token, routes to a cache refresh that
 * carries the detail route, and closes the screen. The presenter stays registered with EventBus
 * from construction to onDestroy, so an AgencyAccount event received meanwhile replaces the shown
 * illustration.
 */
package com.hm.iou.create.business.funborrow.modify;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.AgencyAccount;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.req.FunBorrowModifyReqBean;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunBorrowModifyPresenter extends BasePresenter<ModifyView> implements ModifyContract {

    /**
     * Id of the IOU being edited. It is set only by loadIouData and read by submitModify and its
     * success callback, so a submit before any load sends no id.
     */
    private String mIouId;

    public FunBorrowModifyPresenter(Context context, ModifyView view) {
        super(context, view);
        // Pairs with the unregister in onDestroy, which stops EventBus from holding this presenter
        // after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusIlltrationSelectResult(AgencyAccount agencyAccount) {
        // The MAIN thread mode delivers this on the UI thread, so the view is updated directly,
        // with the account and remark as the two illustration arguments.
        mView.showIllustration(agencyAccount.getAccount(), agencyAccount.getRemark());
    }

    public void submitModify(String illustrationId, String borrowerName, String lender, String thing, String todo, String scheduleReturnDate) {
        mView.showLoadingView();
        FunBorrowModifyReqBean reqBean = new FunBorrowModifyReqBean();
        reqBean.setIouId(mIouId);
        reqBean.setIllustrationId(illustrationId);
        reqBean.setBorrowerName(borrowerName);
        reqBean.setLoanerName(lender);
        reqBean.setThingsName(thing);
        reqBean.setTodo(todo);
        // Converts the view's dotted date to the request form: yyyy.MM.dd becomes yyyy-MM-dd
        // 00:00:00. The dot is escaped because replaceAll takes a regular expression.
        scheduleReturnDate = scheduleReturnDate.replaceAll("\\.", "-") + " 00:00:00";
        reqBean.setScheduleReturnDate(scheduleReturnDate);

        CreateApi.modifyFunBorrow(reqBean)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String tokenId) {
                        mView.dismissLoadingView();
                        // Posts the token returned by the server on the event bus for other
                        // subscribers.
                        EventBus.getDefault().post(new TokenHolder(tokenId));
                        // The refresh route gets the IOU id and a detail route built from it; for
                        // id 42 that route ends in fun_detail?iou_id=42.
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
                        request.putExtra("iou_id", mIouId);
                        request.putExtra("url", "hmiou://m.54jietiao.com/iou/fun_detail?iou_id=" + mIouId);
                        request.navigate(mContext);

                        // Reports success to the caller first, then closes this page.
                        mView.finishWithOk();
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void loadIouData(final String iouId) {
        mView.showLoadingView();
        mIouId = iouId;
        mView.showLoadingView();
        // Wraps the database lookup in a Flowable, so it shares the same lifetime binding and
        // progress observer as the network calls.
        io.reactivex.Flowable.just(iouId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<String, IouData>() {
                    @Override
                    public IouData apply(String iouId) throws Exception {
                        return IouDataLoader.queryIouData(iouId);
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ProgressObserver<IouData>(mView) {
                    @Override
                    public void onSuccess(IouData iouData) {
                        mView.dismissLoadingView();
                        String ilustrationUrl = iouData.getIllustrationUrl();
                        String ilustrationId = iouData.getIllustrationId();
                        mView.showIllustration(ilustrationUrl, ilustrationId);

                        String borrowerName = iouData.getBorrowerName();
                        String loanerName = iouData.getLoanerName();
                        String thingsName = iouData.getThingsName();
                        String todo = iouData.getTodo();
                        String scheduleReturnDate = iouData.getScheduleReturnDate();
                        try {
                            // Keeps the part before the first space and turns dashes into dots,
                            // the reverse of submitModify: yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd.
                            // If the date is null, the exception is caught and null is passed on
                            // unchanged.
                            scheduleReturnDate = scheduleReturnDate.split(" ")[0].replaceAll("-", "\\.");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mView.fillBorrowInfo(borrowerName, loanerName, thingsName, todo, scheduleReturnDate);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // With no record there is nothing to edit, so the page closes.
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }

}
