package com.hm.arbitrament.business.progress;

import com.hm.arbitrament.business.progress.view.ProgressDetailAdapter;
import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

/**
 * Callbacks for MoneyBackProgressPresenter: showProgress delivers the amount with the timeline
 * rows, and showLoadFail delivers the failure message.
 */
public interface MoneyBackProgressView extends HMBaseView {

    void showProgress(String amount, List<ProgressDetailAdapter.ProgressDetailItem> list);

    void showLoadFail(String msg);
}
