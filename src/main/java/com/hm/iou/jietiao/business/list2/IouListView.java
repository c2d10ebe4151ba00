/*
 * Callbacks the IOU list presenter drives after each query: on success finishRefresh, clearData
 * and showLoading(false), then showEmpty or appendData followed by showLoadMoreEnd.
 */
package com.hm.iou.jietiao.business.list2;

import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

public interface IouListView extends HMBaseView {

    /**
     * 结束刷新
     */
    void finishRefresh();


    /**
     * 清空数据
     */
    void clearData();

    /**
     * 显示或隐藏加载中
     * @param show 是否显示
     */
    void showLoading(boolean show);

    /**
     * 显示空布局
     */
    void showEmpty();

    /**
     * 显示上拉加载结束
     */
    void showLoadMoreEnd();

    /**
     * 增加数据
     */
    void appendData(List<IouItem> list);

}
