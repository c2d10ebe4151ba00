/*
 * Holds one address option of a module: a name, a URL, an alias and a back reference to the owning
 * ModuleBean. Only the URL can change after construction.
 */
package com.hm.iou.environmentswitch.bean;

/**
 * 某个模块下的一个环境地址
 */
public class EnvironmentBean {

    private String name;
    private String url;
    private String alias;
    private ModuleBean module;

    public EnvironmentBean(String name, String url, String alias, ModuleBean module) {
        this.name = name;
        this.url = url;
        this.alias = alias;
        this.module = module;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getAlias() {
        return alias;
    }
}
