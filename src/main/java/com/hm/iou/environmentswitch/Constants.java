/*
 * String constants naming this package, the switcher class and three of its static methods; the
 * method names match those declared in EnvironmentSwitcher.
 */
package com.hm.iou.environmentswitch;

public interface Constants {
    /**
     * 类包的完整路径名
     */
    String PACKAGE_NAME = "com.hm.iou.environmentswitch";

    String ENVIRONMENT_SWITCHER_FILE_NAME = "EnvironmentSwitcher";

    String METHOD_NAME_GET_SELECT_MODULE = "getSelectModule";
    String METHOD_NAME_SET_SELECT_MODULE = "setSelectModule";
    String METHOD_NAME_GET_MODULE_LIST = "getModuleList";

}
