package com.hm.arbitrament.business.progress;

import com.hm.arbitrament.business.progress.view.ProgressTitleAdapter;
import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

/**
 * Callback for ArbProgressPresenter: receives the full list of step rows in one call.
 */
public interface ArbProgressView extends HMBaseView {

    void showProgress(List<ProgressTitleAdapter.ProgressTitleItem> list);
}
