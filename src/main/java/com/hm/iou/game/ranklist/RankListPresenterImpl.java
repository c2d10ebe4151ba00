/*
 * Loads both ranking lists for the rank list screen and hands them to its view. loadRankList shows
 * a loading state and requests the ranking from GameApi, bound to the activity lifecycle. On
 * success it hides loading and passes the asset and credit rankings, each with the player's own
 * entry, to the view; on error it reports a load failure.
 */
package com.hm.iou.game.ranklist;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.game.bean.RankItemBean;
import com.hm.iou.game.bean.RankListInfoData;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.network.GameApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class RankListPresenterImpl extends BasePresenter<RankListView> implements RankListPresenter {

    public RankListPresenterImpl(Context context, RankListView rankListView) {
        super(context, rankListView);
    }

    public void loadRankList() {
        mView.showLoading();
        // Bound until the activity's DESTROY event, so no view callbacks arrive after the screen
        // is destroyed.
        GameApi.getRanking()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers()).subscribeWith(new ApiSubscriber<RankListInfoData>(mView) {
            @Override
            public void onSuccess(RankListInfoData data) {
                mView.hideLoading();
                ArrayList assetList = (ArrayList) data.getAsserts();
                ArrayList creditList = (ArrayList) data.getCredit();
                RankItemBean selfAsset = data.getAssertsSelf();
                RankItemBean selfCreditRank = data.getCreditSelf();
                mView.showAssertsRank(assetList, selfAsset);
                mView.showCreditRank(creditList, selfCreditRank);
            }

            @Override
            public void onHandleError(Throwable t, String code, String msg) {
                mView.showLoadFailed();
            }
        });
    }
}
