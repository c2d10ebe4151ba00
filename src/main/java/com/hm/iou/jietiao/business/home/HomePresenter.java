/*
 * Actions the home screen asks of its presenter: sorting, the debt list and the banner.
 */
package com.hm.iou.jietiao.business.home;

import com.hm.iou.base.mvp.BaseMarker;

public interface HomePresenter extends BaseMarker {

    void setSortType(int sortType);

    void loadDebtList();

    void loadBanner();

}
