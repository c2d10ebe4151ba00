/*
 * Callbacks ArbIouListPresenter drives after each load of IouItem rows: stopRefresh and
 * setLoading(false) come first, then showItems plus showEmpty or showLoadMoreEnd, or showError.
 */
package com.hm.iou.jietiao.business.arbitrament;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.comm.IouItem;

import java.util.List;

/**
 * 发起仲裁
 */

public interface ArbIouView extends HMBaseView {

    /**
     * 显示列表
     * @param items
     */
    void showItems(List<IouItem> items);

    /**
     * 更新的数据全部加载完毕
     */
    void showLoadMoreEnd();

    /**
     * 显示错误
     * @param msg
     */
    void showError(String msg);

    /**
     * 显示空视图
     */
    void showEmpty();

    void setLoading(boolean loading);

    void stopRefresh();

}
