package com.hm.iou.create.business.debtbook.list.view;

/**
 * Row data read by DebtBookListAdapter. The item click sends getId as debt_book_id.
 */
public interface DebtBookListItem {

    /**
     * 获取记账本图标
     *
     * @return 图标
     */
    int getIconResId();

    /**
     * 获取主标题
     *
     * @return 主标题
     */
    String getTitle();

    /**
     * 获取额外说明
     *
     * @return 额外说明
     */
    String getRemark();

    /**
     * 获取正文
     */
    String getIContent();
    /**
     * 获取图片
     *
     * @return 图片
     */
    String getCoverUrl();

    /**
     * 获取是否显示标签
     */
    boolean isTagVisible();

    /**
     * 事件图标
     */
    int getActionIconResId();

    /**
     * 获取记债本 id
     */
    String getId();

}
