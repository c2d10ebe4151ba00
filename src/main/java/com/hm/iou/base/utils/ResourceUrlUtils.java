/*
 * Turns a resource path into a full address: null and http(s) values pass through, and relative
 * paths get the file server base from the current environment prepended.
 */
package com.hm.iou.base.utils;

import android.content.Context;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.environmentswitch.EnvironmentSwitcher;
import com.hm.iou.environmentswitch.bean.EnvironmentBean;

/**
 * 资源地址：完整地址原样返回，相对路径拼上文件服务器地址
 */
public class ResourceUrlUtils {

    public static String resolveResourceUrl(Context context, String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }
        EnvironmentBean env = EnvironmentSwitcher.getEnvironmentByAlias(context,
                BaseBizAppLike.getInstance().isDebug(), "文件服务器地址");
        // Plain concatenation with no slash added. With no such environment, the path is returned
        // unchanged.
        return env == null ? url : env.getUrl() + url;
    }
}
