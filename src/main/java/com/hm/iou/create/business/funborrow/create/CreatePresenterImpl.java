/*
 * Presenter for the creation screen. It listens on the default EventBus for the picker's
 * AgencyAccount event and forwards its URL and id to the view, and it sends the create request and
 * then navigates to the success screen. Registration happens in the constructor and ends in
 * onDestroy, so selections are received only between those two points.
 */
package com.hm.iou.create.business.funborrow.create;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.AgencyAccount;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.FunBorrowPicBean;
import com.hm.iou.create.bean.req.FunBorrowCreatePicReqBean;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreatePresenterImpl extends BasePresenter<CreateView> implements CreatePresenter {

    public CreatePresenterImpl(Context context, CreateView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The picker puts the illustration URL in account and the id in
     * remark, so they map to path and id here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusIlltrationSelectResult(AgencyAccount bean) {
        mView.showIllustration(bean.getAccount(), bean.getRemark());
    }

    public void createFunBorrow(final int templateId, final String illustrationId, final String borrowerName,
                                final String lenderName, final String borrowThing, final String borrowPurpose) {
        mView.showLoadingView();
        FunBorrowCreatePicReqBean reqBean = new FunBorrowCreatePicReqBean();
        reqBean.setTemplateId(templateId);
        reqBean.setIllustrationId(illustrationId);
        reqBean.setBorrowerName(borrowerName);
        reqBean.setLoanerName(lenderName);
        reqBean.setThingsName(borrowThing);
        reqBean.setTodo(borrowPurpose);
        CreateApi.createFunBorrowPic(reqBean)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<FunBorrowPicBean>(mView) {
                    @Override
                    public void onSuccess(FunBorrowPicBean bean) {
                        mView.dismissLoadingView();
                        String txtviewImgUri = bean.getUri();
                        String txtviewImgUrl = bean.getUrl();

                        // Forwards the picture URL and URI plus every original input to the
                        // success screen.
                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_create_success");
                        request.putExtra("fun_borrow_pic_url", txtviewImgUrl);
                        request.putExtra("fun_borrow_pic_uri", txtviewImgUri);
                        request.putExtra("template_id", templateId);
                        request.putExtra("illustration_id", illustrationId);
                        request.putExtra("borrower_name", borrowerName);
                        request.putExtra("lender_name", lenderName);
                        request.putExtra("borrow_purpose", borrowPurpose);
                        request.putExtra("borrow_thing", borrowThing);
                        request.navigate(mContext);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        // Only hides the loading view here; this callback shows no message.
                        mView.dismissLoadingView();
                    }
                });
    }
}
