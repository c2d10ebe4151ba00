/*
 * Display callbacks the home presenter drives: the header, counts, debt list states, the banner,
 * notices and the menu badge.
 */
package com.hm.iou.jietiao.business.home;

import com.hm.iou.base.adver.AdBean;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.bean.HomeHeaderBean;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.homepage.view.NoticeInfo;

import java.util.List;

public interface HomeView extends HMBaseView {


    /**
     * 方法介绍：显示顶部列表菜单
     */
    void showTopListMenu();


    /**
     * 方法介绍：显示公告
     */
    void showNotice(NoticeInfo noticeInfo);


    /**
     * 方法介绍：显示首页header
     */
    void showHomeHeader(HomeHeaderBean headerBean);


    /**
     * Receives the header's parsed background and item colors, or fixed fallback colors when
     * parsing fails.
     */
    void updateCounts(int bgColor, int itemColor);


    void setLeftMenuRedFlag(String redFlag);


    /**
     * 方法介绍：显示欠条列表
     */
    void showDebtList(List<IouItem> list);


    /**
     * 方法介绍：设置欠款总数
     */
    void setDebtTotalNum(int num);



    /**
     * 方法介绍：设置借款码统计
     */
    void setBorrowCount(int num);


    /**
     * 方法介绍：设置已完成统计
     */
    void setFinishCount(int count);

    void setArbDefendCount(int count);

    /**
     * 方法介绍：设置草稿统计
     */
    void setDraftCount(int count);


    /**
     * The presenter calls this before it shows the list or its empty state.
     */
    void hideListLoading();

    void showListContent();

    void showEmptyList();

    void hideLoading();


    void showBanner(List<AdBean> list);


    /**
     * Called with the new draft total only when drafts grew since the last count and the draft
     * mask was not yet set.
     */
    void showDraftNotice(int draftCount);



    void onNoticeMovedToMsgCenter();



}
