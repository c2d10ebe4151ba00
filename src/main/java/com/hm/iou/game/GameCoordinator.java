/*
 * Start-up hook for the game module; register does nothing.
 */
package com.hm.iou.game;

import android.content.Context;

/**
 * 游戏进程的模块
 */
public class GameCoordinator {

    public void register(Context context) {
        // 游戏模块的单例在首次使用时自行创建，没有启动时需要初始化的内容
    }
}
