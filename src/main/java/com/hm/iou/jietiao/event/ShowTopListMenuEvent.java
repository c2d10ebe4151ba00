package com.hm.iou.jietiao.event;

/**
 * 显示首页顶部二级菜单
 */
public class ShowTopListMenuEvent {
}
