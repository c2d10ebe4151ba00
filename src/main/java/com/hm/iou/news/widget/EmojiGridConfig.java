/*
 * Emoji page grid size, read by the grid and panel views.
 */
package com.hm.iou.news.widget;

/**
 * 表情面板每页的行列数配置
 */
public class EmojiGridConfig {
    public static int rowCount = 3;
    public static int columnCount = 7;
}
