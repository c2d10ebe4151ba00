/*
 * Backs the power search screen. init fills the type picker from string resources. searchPower
 * checks the keyword, calls the remote power search and opens the returned URL. Type 1 is rejected
 * locally when the keyword is too short. A failure with a non-empty system code is shown as not
 * found; any other failure is shown as a search error.
 */
package com.hm.iou.search.powersearch;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.comm.PowerSearchResult;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.search.R;
import com.hm.iou.search.common.SearchBasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class PowerSearchPresenter extends SearchBasePresenter<PowerSearchView> implements PowerSearchContract {

    public PowerSearchPresenter(Context context, PowerSearchView view) {
        super(context, view);
    }

    /**
     * The order of the adds fixes the order of the nine labels shown in the picker.
     */
    public void init() {
        List<String> typeList = new ArrayList<>();
        typeList.add(mContext.getString(R.string.hmiou_power_type_jilu));
        typeList.add(mContext.getString(R.string.hmiou_power_type_hetongstop));
        typeList.add(mContext.getString(R.string.hmiou_power_type_letterid));
        typeList.add(mContext.getString(R.string.hmiou_power_type_gongzheng));

        typeList.add(mContext.getString(R.string.hmiou_power_type_gongzheng23));
        typeList.add(mContext.getString(R.string.hmiou_power_type_tellboxnum));
        typeList.add(mContext.getString(R.string.hmiou_power_type_tellbox));
        typeList.add(mContext.getString(R.string.hmiou_power_type_4Service));
        typeList.add(mContext.getString(R.string.hmiou_power_type_compositeui));
        mView.showSearchTypes(typeList);
    }

    /**
     * searchType is sent to the server unchanged; only type 1 is checked locally.
     */
    public void searchPower(final String keyword, int searchType) {
        // 类型 1 需要输入18位合同ID
        if (searchType == 1) {
            // Only a minimum length is enforced. A null keyword or one of 17 characters gets a
            // toast and no request. Eighteen characters pass, and so do longer keywords with any
            // content.
            if (keyword == null || keyword.length() < 18) {
                mView.toastMessage("请输入18位合同ID号码");
                return;
            }
        }

        mView.showLoadingView();
        ShareReporter.powerSearch(keyword, searchType)
                .compose(this.<PowerSearchResult>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<PowerSearchResult>(mView) {
                    @Override
                    public void onSuccess(PowerSearchResult searchResult) {
                        mView.dismissLoadingView();
                        // A null result or an empty URL ends the call with only the loader
                        // dismissed.
                        if (searchResult != null && !TextUtils.isEmpty(searchResult.getUrl())) {
                            IntentUtils.openUrl(mContext, searchResult.getUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable tr, String sysCode, String msgInfo) {
                        mView.dismissLoadingView();
                        // With a non-empty sysCode the keyword is quoted in a not-found message.
                        // With an empty sysCode the raw msgInfo is shown instead.
                        if (!TextUtils.isEmpty(sysCode)) {
                            AnalyticsUtils.onEvent(mContext, "search_notfound_count");
                            mView.showSearchNotFound(String.format("没有查到“%s”的搜索结果", keyword));
                        } else {
                            mView.showSearchError(msgInfo);
                        }
                    }

                    // This flag and the next one return false, so onError alone decides what is
                    // shown.
                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }
                });
    }

}
