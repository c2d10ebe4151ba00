/*
 * Route table record read by Gson: activity class name under "aclass", plus its route url.
 */
package com.hm.iou.router.model;

import com.google.gson.annotations.SerializedName;

/***
 * 路由表操作实体
 */
public class RouteEntry {

    @SerializedName("aclass")
    public String className;

    @SerializedName("url")
    public String url;

}
