/*
 * Reads JSON assets with Gson and wraps toasts and browser launches for the router. The two
 * readers put the whole stream into one buffer, decode it and return null on any failure instead
 * of throwing. isInWhiteList reads its list asset again on every call and compares only host and
 * path.
 */
package com.hm.iou.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.router.model.RouteEntry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/***
 * 工具类
 */
public class RouterUtils {

    /***
     * 格式化路由表
     */
    public static Map<String, List<RouteEntry>> parseRouteTable(InputStream inputStream) {
        try {
            // available() sets the buffer size, and one read is expected to fill it.
            int lenght = inputStream.available();

            byte[] buffer = new byte[lenght];

            inputStream.read(buffer);

            inputStream.close();

            // Decodes with the platform default charset.
            String json = new String(buffer);

            Gson gson = new Gson();
            // The expected JSON is an object that maps a path segment to an array of {"aclass",
            // "url"} records. Gson returns null for empty input.
            Type type = new TypeToken<Map<String, List<RouteEntry>>>() {
            }.getType();

            return gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /***
     * 加载路由表
     */
    public static Map<String, List<RouteEntry>> readRouteTable(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            // A missing asset throws IOException, which is logged and gives null. Parse errors are
            // already caught inside parseRouteTable.
            InputStream inputStream = assetManager.open(fileName);
            return parseRouteTable(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /***
     * 加载路由白名单列表
     */
    public static List<String> readStringList(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            int lenght = inputStream.available();

            byte[] buffer = new byte[lenght];

            inputStream.read(buffer);

            inputStream.close();

            String json = new String(buffer);

            Gson gson = new Gson();
            // The expected JSON is an array of URL strings.
            Type type = new TypeToken<List<String>>() {
            }.getType();

            return gson.fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 弹出提示
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Shown in the middle of the screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /***
     * 使用浏览器打开网页
     */
    public static void openInBrowser(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse(url));
            // BROWSABLE limits the handlers to ones that can open links. Failures, such as no app
            // able to handle the link, are logged and swallowed.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            //如果不是Activity启动的，需要添加NEW_TASK标志
            if (!(context instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 是否在白名列表
     */
    public static boolean isInWhiteList(Context context, Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();

        // The asset is read from disk each time; null or an empty list means nothing is
        // whitelisted.
        List<String> stringList = readStringList(context, "router_white_list.json");
        if (stringList == null || stringList.isEmpty()) {
            return false;
        }
        for (String url : stringList) {
            Uri whiteUri = Uri.parse(url);
            // Scheme and query are ignored, and a URI with a null host or path never matches.
            if (host != null && path != null && host.equals(whiteUri.getHost()) && path.equals(whiteUri.getPath())) {
                return true;
            }
        }

        return false;
    }
}
