/*
 * Decides which bank street page opens first. If the cached user info already has the flag set,
 * the bank list opens with no request. Otherwise the play status is fetched, the flag is saved,
 * and the response chooses the first-open page or the bank list.
 */
package com.hm.iou.game.business.bankstreet.index;

import android.content.Context;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.bean.BankStreetStatusResBean;
import com.hm.iou.game.dict.IsFirstOpenBankStreetType;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.mvp.FragmentPresenter;
import com.hm.iou.game.network.GameApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;

public class BankStreetIndexPresenter extends FragmentPresenter<BankStreetIndexView> implements
        BankStreetIndexPresenterContract {


    public BankStreetIndexPresenter(Context context, BankStreetIndexView view) {
        super(context, view);
    }

    /**
     * 判断是否有开通过流水
     */
    public  void loadBankStreetStatus(){
        // Declared final because the callback below updates and saves this same object.
        final GameUserInfo userInfo = GameDataCache.getInstance(mContext).getUserInfo();
        // With the flag set, the list opens at once and no request is made.
        if(userInfo.isHaveOpenBankStreet()){
            mView.showBankList();
            return ;
        }
        mView.showLoadingView();

        Flowable observable = GameApi.getPlaySeq();
        ApiSubscriber<BankStreetStatusResBean> subscriber = new ApiSubscriber<BankStreetStatusResBean>(mView) {

            @Override
            public void onSuccess(BankStreetStatusResBean bankStreetStatusResBean) {
                mView.dismissLoadingView();
                // The flag is saved after any successful response, so the next visit skips this
                // request.
                userInfo.setHaveOpenBankStreet(true);
                GameDataCache.getInstance(mContext).saveUserInfo(userInfo);
                // Only the NO_ENTER status leads to the first-open page; any other value opens the
                // list.
                if(IsFirstOpenBankStreetType.NO_ENTER.getType()==bankStreetStatusResBean.getBankstreet()){
                    //首次开通银行流水
                    mView.dismissLoadingView();
                    // The total is passed as text for the first-open page to display.
                    mView.showFirstOpen(String.valueOf(bankStreetStatusResBean.getTotal()));
                }else{
                    mView.showBankList();
                }


            }

            @Override
            public void onHandleError(Throwable throwable, String code, String msg) {
                // On error only the overlay closes and no page is shown.
                mView.dismissLoadingView();
            }
        };

        // bindUntilEvent ends the request when the fragment is destroyed, so callbacks do not
        // reach a destroyed view.
        observable.compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY)).compose(SchedulerProvider.applySchedulers()).subscribeWith(subscriber);

    }

}
