/*
 * Contract for a home page module entry. setIModuleName also returns a String, and what it returns
 * is up to each implementation.
 */
package com.hm.iou.jietiao.business.homepage.view.homeheader;

/**
 * 首页模块：名称、id、图片、跳转
 */
public interface ModuleItem {

    String setIModuleName(String iModuleName);

    String getIModuleName();

    String getIModuleId();

    String getIModuleImage();

    String getIModuleRouter();
}
