/*
 * View contract for the contribution screen; showContributeInfo takes a ContributeInfoProvider,
 * which the presenter satisfies with a ContributeResultBean.
 */
package com.hm.iou.news.contribute;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.news.business.contribute.view.ContributeInfoProvider;

public interface ContributeView extends HMBaseView {


    void showContributeInfo(ContributeInfoProvider setter);

    void showError(String msg);

    void showLoading();

    void dismissLoading();

    void showEmpty();
}
