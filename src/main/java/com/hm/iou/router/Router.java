/*
 * Turns app route strings into RouteRequest objects, using a table read from an asset file, and
 * then starts the matching activity. init must run before getInstance, because only init sets the
 * static instance and RouteRequest.navigate calls through it. resolve looks up entries by the
 * first path segment and matches on host and whole path. navigate asks any interceptor first and
 * opens a not-found page for a null URI or an unloadable class. It then checks star-marked
 * required parameters, copies query parameters into extras and starts the activity. Strings that
 * start with "http" skip the table and open in a browser.
 */
package com.hm.iou.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hm.iou.router.model.RouteEntry;
import com.hm.iou.router.model.RouteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：App路由
 */

public class Router {

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static Router instance;

    /**
     * Used to build the not-found intent, and used as the context when navigate is given null.
     */
    private Context appContext;

    /**
     * Keyed by first path segment. It is null if the asset could not be read or parsed, and then
     * every resolve returns an empty request.
     */
    private Map<String, List<RouteEntry>> routeTable;

    /**
     * When set and it returns true, navigate stops before any callback, toast or launch.
     */
    private RouteInterceptor interceptor;

    /**
     * Keeps the application context rather than the given one, and reads the route table at once
     * on the calling thread.
     */
    public Router(Context context) {
        appContext = context.getApplicationContext();
        loadRouteTable();
    }

    /**
     * Each call replaces the instance and reads the table again.
     */
    public static void init(Context context) {
        instance = new Router(context);
    }

    private void loadRouteTable() {
        routeTable = RouterUtils.readRouteTable(appContext, "router_class_list.json");
    }

    public static Router getInstance() {
        return instance;
    }

    /**
     * 解析路由地址上必填的参数（以"*"开头的查询参数，返回去掉"*"后的参数名）
     */
    private Map<String, String> parseMarkedParams(Uri uri) {
        // A URI with no query gives null, not an empty map.
        if (TextUtils.isEmpty(uri.getQuery())) {
            return null;
        }
        Set<String> paramNames = uri.getQueryParameterNames();
        Map<String, String> params = null;
        if (paramNames != null && paramNames.size() > 0) {
            params = new HashMap<>();
            for (String paramName : paramNames) {
                String value = uri.getQueryParameter(paramName);
                if (paramName.startsWith("*")) {
                    params.put(paramName.substring(1), value);
                }
            }
        }
        return params;
    }

    /**
     * 将路由地址转化成RouteRequest对象
     */
    public RouteRequest resolve(String fromUrl) {
        // Also true for "https". The request has no entry, and navigate opens it in a browser.
        if (fromUrl.startsWith("http")) {
            return new RouteRequest(Uri.parse(fromUrl), null);
        }
        Uri uri = Uri.parse(fromUrl);
        List<String> pathSegments = uri.getPathSegments();
        String host = uri.getHost();
        String first = null;
        if (pathSegments != null && pathSegments.size() > 0) {
            first = pathSegments.get(0);
        }

        // An empty request has a null URI, which navigate treats as page not found.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(first)) {
            return RouteRequest.empty();
        }

        List<RouteEntry> entries = null;
        if (routeTable != null) {
            entries = routeTable.get(first);
        }
        if (entries == null || entries.isEmpty()) {
            return RouteRequest.empty();
        }
        for (RouteEntry entry : entries) {
            Uri u = Uri.parse(entry.url);
            String h = u.getHost();
            String p = u.getPath();
            if (host.equals(h) && uri.getPath().equals(p)) {
                return new RouteRequest(uri, entry);
            }
        }

        return RouteRequest.empty();
    }

    /**
     * 打开"页面不存在"
     */
    private void openNotFoundPage(Context context) {
        // The intent is built from appContext but started with the caller's context, so NEW_TASK
        // is added when that context is not an activity.
        Intent i = new Intent(appContext, PageNotFoundActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    //------------------ 路由跳转 ------------------

    public void navigate(Context context, RouteRequest request, int requestCode, RouteCallback callback) {
        // Runs before the null checks, so the interceptor may get null or an empty request.
        if (interceptor != null) {
            boolean inter = interceptor.intercept(request);
            if (inter) {
                return;
            }
        }
        if (context == null) {
            context = appContext;
        }
        // Empty requests from resolve land here: onFail fires and the not-found page opens.
        if (request == null || request.getUri() == null) {
            if (callback != null) {
                callback.onFail(request);
            }
            openNotFoundPage(context);
            return;
        }
        String urlStr = request.getUri().toString();
        if (urlStr.startsWith("http")) {//打开浏览器
            RouterUtils.openInBrowser(context, urlStr);
            if (callback != null) {
                callback.onSuccess(request);
            }
            return;
        }
        Intent intent;
        try {
            // The activity class is loaded by name. If the class is missing, navigate reports
            // failure and opens the not-found page.
            intent = new Intent(context, Class.forName(request.getEntry().className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(request);
            }
            openNotFoundPage(context);
            return;
        }

        // -1 means no flags were asked for.
        int flag = request.getFlags();
        boolean isActivity = context instanceof Activity;
        // From a non-activity context, -1 becomes NEW_TASK alone, and any other value gets
        // NEW_TASK added to it.
        if (!isActivity) {//如果不是Activity启动的，需要添加NEW_TASK标志
            if (flag != -1) {
                flag = flag | Intent.FLAG_ACTIVITY_NEW_TASK;
            } else {
                flag = Intent.FLAG_ACTIVITY_NEW_TASK;
            }
        }

        if (flag != -1) {
            intent.setFlags(flag);
        }
        // Request extras go in first, so query parameters with the same name overwrite them in the
        // intent.
        intent.putExtras(request.getExtras());

        Map<String, String> queryParams = parseQueryParams(request.getUri());
        Map<String, String> requiredParams = parseMarkedParams(Uri.parse(request.getEntry().url));
        // A required key passes if the request URI's query or a string extra holds a non-empty
        // value. Bundle.getString gives null for an int extra, so int extras don't count. On a
        // miss, a toast shows, onFail fires and nothing launches, and no not-found page opens.
        if (requiredParams != null && requiredParams.size() > 0) {
            for (Map.Entry<String, String> entry : requiredParams.entrySet()) {
                //必填参数不存在
                if ((queryParams == null || TextUtils.isEmpty(queryParams.get(entry.getKey()))) && TextUtils.isEmpty(request.getExtras().getString(entry.getKey()))) {
                    RouterUtils.showToast(context, context.getString(R.string.rt_required_params_not_exist));
                    if (callback != null) {
                        callback.onFail(request);
                    }
                    return;
                }
            }
        }

        // Query values are always put in as strings, whatever they look like.
        if (queryParams != null && queryParams.size() > 0) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        if (isActivity) {
            Activity activity = (Activity) context;
            // A negative code, such as the -1 from RouteRequest.navigate(Context), uses a plain
            // startActivity.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            //切换页面的动画效果
            if (request.getEnterAnim() > 0 && request.getExitAnim() > 0) {
                // Both animation ids must be positive; the default 0 keeps the system transition.
                activity.overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
            }
        } else {
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    /**
     * 解析路由地址上的查询参数
     */
    private Map<String, String> parseQueryParams(Uri uri) {
        // Unlike parseMarkedParams, this keeps every name unchanged, "*" included. For a repeated
        // name, getQueryParameter returns the first value.
        if (TextUtils.isEmpty(uri.getQuery())) {
            return null;
        }
        Set<String> paramNames = uri.getQueryParameterNames();
        Map<String, String> params = null;
        if (paramNames != null && paramNames.size() > 0) {
            params = new HashMap<>();
            for (String paramName : paramNames) {
                String value = uri.getQueryParameter(paramName);
                params.put(paramName, value);
            }
        }
        return params;
    }

}
