/*
 * Opens news-related screens: openNews and openLoginPage navigate by hmiou route strings through
 * the Router, while openReport starts NewsReportActivity with an explicit Intent.
 */
package com.hm.iou.news;

import android.content.Context;
import android.content.Intent;

import com.hm.iou.news.business.report.NewsReportActivity;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;

public class NewsNavigator {

    /**
     * A url starting with hmiou is treated as a route and navigated directly, ignoring newsId and
     * fullScreen. Any other url, null included, goes to the webview route when fullScreen is true.
     * Otherwise it goes to the detail route, with the id passed as a string (42 becomes "42") and
     * showtitle set to "false".
     */
    public static void openNews(Context context, String newsUrl, long newsId, boolean fullScreen) {
        if (newsUrl != null && newsUrl.startsWith("hmiou")) {
            Router.getInstance().resolve(newsUrl).navigate(context);
            return;
        }
        if (fullScreen) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
            request.putExtra("url", newsUrl);
            request.navigate(context);
        } else {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/news/detail");
            request.putExtra("news_id", newsId + "");
            request.putExtra("url", newsUrl);
            request.putExtra("showtitle", "false");
            request.navigate(context);
        }
    }

    public static void openLoginPage(Context context) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/login/selecttype").navigate(context);
    }

    /**
     * Unlike openNews, this puts news_id as a long extra, so the receiving activity reads it as a
     * long rather than a string.
     */
    public static void openReport(Context context, int reportType, String link, long newsId) {
        Intent intent = new Intent(context, NewsReportActivity.class);
        intent.putExtra("report_type", reportType);
        intent.putExtra("link_url", link);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }
}
