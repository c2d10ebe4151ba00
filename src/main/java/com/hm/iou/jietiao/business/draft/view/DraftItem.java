/*
 * Read-only accessors for one draft-box list entry; the adapter reads the item type from
 * MultiItemEntity to pick a layout, then calls only the getters that layout needs.
 */
package com.hm.iou.jietiao.business.draft.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hm.iou.jietiao.bean.dict.DraftStatusEnum;

/**
 * 草稿箱列表的Item
 */

public interface DraftItem extends MultiItemEntity {

    /**
     * 获取草稿的ID
     */
    String getDraftId();

    /**
     * 获取草稿的状态
     */
    DraftStatusEnum getStatus();

    /**
     * 草稿标题
     */
    String getTitle();

    /**
     * Besides the borrow layout, the receive layout also shows this value, in its sign-time text
     * view.
     */
    String getOwner();

    String getCounterparty();

    /**
     * 签署日期
     */
    String getSignTime();

    /**
     * 金额
     */
    String getAmount();

    /**
     * 状态颜色
     */
    int getStatusColor();

    String getQiantiaoCounterparty();

    String getQiantiaoOwner();

    String getCreateTime();

    String getQiantiaoSignTime();

    String getClaimant();

    String getReceiveTitle();

    String getType();

}
