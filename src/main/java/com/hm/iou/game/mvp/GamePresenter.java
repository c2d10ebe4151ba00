package com.hm.iou.game.mvp;

/**
 * 游戏页面 presenter 的标记接口
 */
public interface GamePresenter {
}
