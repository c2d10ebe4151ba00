/*
 * Callback fired when a module switches environments, receiving the module together with its old
 * and new environment.
 */
package com.hm.iou.environmentswitch.listener;

import com.hm.iou.environmentswitch.bean.EnvironmentBean;
import com.hm.iou.environmentswitch.bean.ModuleBean;

/**
 * 环境变更监听器
 */
public interface OnEnvironmentChangeListener {

    void onEnvironmentChanged(ModuleBean module, EnvironmentBean oldEnvironment, EnvironmentBean newEnvironment);
}
