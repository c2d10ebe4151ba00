/*
 * Groups the environments of one module and flags whether it counts as release and as default; the
 * environment list starts empty.
 */
package com.hm.iou.environmentswitch.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组环境地址（线上、测试、开发…）
 */
public class ModuleBean {

    private String name;
    private String alias;
    private boolean isRelease;
    private boolean isDefault;
    private List<EnvironmentBean> environments = new ArrayList<>();

    public ModuleBean(String name, String alias, boolean isRelease, boolean isDefault) {
        this.name = name;
        this.alias = alias;
        this.isRelease = isRelease;
        this.isDefault = isDefault;
    }

    /**
     * Returns the live list, not a copy, so callers fill or change the module's environments
     * through it.
     */
    public List<EnvironmentBean> getEnvironments() {
        return environments;
    }

    public String getName() {
        return name;
    }

    public void setRelease(boolean isRelease) {
        this.isRelease = isRelease;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
