package com.hm.iou.create.contract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.agency.view.AgencyInfo;

import java.util.List;

/**
 * View for the paged, searchable platform list. showList replaces the content and appendList adds
 * a page below it; showHasMore and showNoMore toggle load-more.
 */
public interface PlatformListView extends HMBaseView {
    /**
     * 初始化展示平台列表
     * @param data
     */
     void showList(List<AgencyInfo> data);

    /**
     * 加载更多数据展示
     * @param data
     */
     void appendList(List<AgencyInfo> data);

    /**
     * 可以加载更多
     */
     void showHasMore();

    /**
     * 已经是最后一页
     */
     void showNoMore();

    /**
     * 数据加载失败
     */
     void showLoadFailed();

    /**
     * 下拉刷新结束
     */
     void finishRefresh();

    /**
     * 数据初始化失败
     * @param msg
     */
     void showInitError(String msg);

    /**
     * 可以搜索
     */
     void enableSearch();

    /**
     * 数据加载完成
     */
    void hideLoading();

    /**
     * 正在加载
     */
    void showLoading();
}
