/*
 * Presenter contract with one action: submitting a contribution built from a ContributeInfoSetter.
 */
package com.hm.iou.news.contribute;

import com.hm.iou.base.mvp.BaseMarker;
import com.hm.iou.news.business.contribute.view.ContributeInfoSetter;

public interface ContributePresenter extends BaseMarker {


    void submitContribute(ContributeInfoSetter infoSetter);
}
