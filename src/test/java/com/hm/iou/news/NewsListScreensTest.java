/*
 * Exercises the news tab of the main page and the favorites list reached by route. Banners and
 * news load together, and pull-to-refresh reloads both. Scrolling to the end asks for the next
 * page and keeps only new rows, and an empty answer shows an empty text. A failure with nothing on
 * screen falls back to rows cached from an earlier load and shows a toast. Helpers build numbered
 * news JSON, count requests per path, force layout so rows and the banner header exist, and fake a
 * pull by feeding touch events straight to the refresh layout.
 */
package com.hm.iou.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.news.business.detail.NewsDetailActivity;
import com.hm.iou.news.business.list.view.NewsListActivity;
import com.hm.iou.news.business.list.view.NewsListAdapter;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListScreensTest {

    /**
     * News list endpoint; its request body carries the page number and a type that the tests
     * check.
     */
    private static final String LIST = "/api/iouInfo/v1/contentCollectList";
    private static final String BANNERS = "/api/iouInfo/v1/getPictures";
    private static final String FAVORITES = "/api/iouInfo/v1/myCollect";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /** 资讯 from..to, text only, published */
    private static String news(int from, int to) {
        StringBuilder out = new StringBuilder("[");
        // Ids are inclusive, so news(1, 10) gives ten items titled 资讯1 to 资讯10 and news(9, 12)
        // gives four, numbered 9 to 12. Only the first item skips the leading comma.
        for (int i = from; i <= to; i++) {
            out.append(i == from ? "" : ",").append("{\"autoId\":").append(i).append(",\"title\":\"资讯").append(i)
                    .append("\",\"url\":\"http://news.invalid/").append(i).append("\",\"state\":true}");
        }
        return out.append("]").toString();
    }

    private int count(String path) {
        // Counts every recorded request to the path, so the number grows with each refresh and
        // each page load.
        return (int) server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Exact specs of 800 by 20000 leave room for every row, so layout reaches the end of the
        // list; in the tab test, that is what triggers loading the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        return list;
    }

    private static NewsListAdapter adapter(Activity page) {
        // Reads the adapter without any layout, so it works before any row exists.
        return (NewsListAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    private IndexActivity openNewsTab() {
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The news tab is opened by clicking its tab view rather than by starting an activity, so
        // its list loads inside IndexActivity.
        page.findViewById(R.id.hmreceipt_tab_news).performClick();
        return page;
    }

    private static void pullDown(View layout) {
        // Both events share one down time. The move drags from y 10 to y 300, 290 pixels down,
        // which the refresh layout should take as a pull and answer with a refresh.
        long now = SystemClock.uptimeMillis();
        ((SmartRefreshLayout) layout).onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ((SmartRefreshLayout) layout).onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
    }

    @Test
    public void newsTabShowsBannersAndNewsRefreshesOnPullAndPages() {
        // Two banners, of which only the first has a linkUrl.
        server.seed(BANNERS, new Gson().fromJson("[{\"autoId\":1,\"title\":\"横幅1\",\"linkUrl\":\"http://ad.invalid/1\"},"
                + "{\"autoId\":2,\"title\":\"横幅2\"}]", Object.class));
        server.seed(LIST, new Gson().fromJson(news(1, 10), Object.class));
        IndexActivity page = openNewsTab();
        // Waits for both the row count and the first title, so the rows come from this seed, in
        // order.
        assertTrue(AppTestSupport.waitFor(() -> adapter(page).getData().size() == 10
                && "资讯1".equals(adapter(page).getData().get(0).getTitle()), 5000));
        // The first load asks for page 1 with type 5; if it does not, the body becomes the failure
        // message.
        assertTrue(server.last(LIST).body, server.last(LIST).body.contains("\"page\":1") && server.last(LIST).body.contains("\"type\":5"));
        pullDown(page.findViewById(R.id.refreshLayout));
        // A pull reloads both banners and news, taking each count from 1 to 2, and the refresh
        // asks for page 1 again.
        assertTrue(AppTestSupport.waitFor(() -> count(LIST) == 2 && count(BANNERS) == 2, 5000));
        assertTrue(server.last(LIST).body.contains("\"page\":1"));

        // 下一页只追加新条目（与第一页重复的被去掉）
        server.seed(LIST, new Gson().fromJson(news(9, 12), Object.class));
        // Lets 300 ms pass so the new seed is in place before layout reaches the end.
        AppTestSupport.waitFor(() -> false, 300);
        list(page);
        // Ten rows plus four new ones, less the two repeats 9 and 10, give 12.
        assertTrue(AppTestSupport.waitFor(() -> adapter(page).getData().size() == 12, 5000));
        assertTrue(server.last(LIST).body.contains("\"page\":2"));
        // The last row is news 12, so the appended rows keep the server's order.
        assertEquals("资讯12", adapter(page).getData().get(11).getTitle());
        // 不足一页：没有更多，不再请求
        list(page);
        // Four items are fewer than a full page of ten, so no further request follows: three list
        // calls in all, for the first load, the pull and page 2.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(3, count(LIST));
        assertTrue(AppTestSupport.waitFor(() -> adapter(page).getHeaderLayoutCount() == 1, 5000));
        // The header is the first laid-out child and the banner is its first child; the pager
        // inside holds one page per seeded banner.
        Banner banner = (Banner) ((android.view.ViewGroup) list(page).getChildAt(0)).getChildAt(0);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void newsTapOpensDetailWithIdAndBannerTapOpensItsLink() {
        server.seed(BANNERS, new Gson().fromJson("[{\"autoId\":1,\"title\":\"横幅1\",\"linkUrl\":\"http://ad.invalid/1\"},"
                + "{\"autoId\":2,\"title\":\"横幅2\"}]", Object.class));
        server.seed(LIST, new Gson().fromJson(news(1, 3), Object.class));
        IndexActivity page = openNewsTab();
        // the banner header comes with its own request: position 2 is the second news only below it
        assertTrue(AppTestSupport.waitFor(() -> adapter(page).getData().size() == 3 && adapter(page).getHeaderLayoutCount() == 1, 5000));
        list(page).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = AppTestSupport.nextStarted(5000);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the news autoId as a string extra.
        assertEquals("2", detail.getStringExtra("news_id"));

        Banner banner = (Banner) ((android.view.ViewGroup) list(page).getChildAt(0)).getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 800, 300);
        // The pager's first child is the first banner, the only one with a link.
        pager.getChildAt(0).performClick();
        Intent link = AppTestSupport.nextStarted(5000);
        assertEquals("http://ad.invalid/1", link.getStringExtra("url"));
        // A banner tap starts a screen with the banner's link as url and its autoId as news_id.
        assertEquals("1", link.getStringExtra("news_id"));
    }

    @Test
    public void newsTabShowsEmptyThenCachedRowsWhenServerFails() {
        // An empty array makes the tab show its empty text with no rows.
        server.seed(LIST, new Gson().fromJson("[]", Object.class));
        IndexActivity empty = openNewsTab();
        assertTrue(AppTestSupport.waitFor(() -> "暂无资讯".equals(empty.findViewById(R.id.loadingView).getContentDescription()), 5000));
        assertEquals(0, adapter(empty).getData().size());

        server.seed(LIST, new Gson().fromJson(news(1, 2), Object.class));
        // A pull after the empty state loads the two seeded rows; these are the rows later served
        // from cache.
        pullDown(empty.findViewById(R.id.refreshLayout));
        assertTrue(AppTestSupport.waitFor(() -> adapter(empty).getData().size() == 2, 5000));

        // 失败且页面上没有内容时，显示上次缓存的列表并提示
        server.seed(LIST, 500, "系统繁忙", null);
        // A fresh main page has no rows on screen, so its failing load falls back to the cache.
        IndexActivity page = openNewsTab();
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && "网络不给力".equals(((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString()), 5000));
        // Row 1 being 资讯2 shows that the cached list is the one from the earlier pull.
        assertEquals("资讯2", adapter(page).getData().get(1).getTitle());
    }

    @Test
    public void favoriteListPageByRouteShowsCollectedNewsOrEmpty() {
        server.seed(FAVORITES, new Gson().fromJson(news(5, 6), Object.class));
        // The favorites page is reached by resolving its route and navigating from the
        // application.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/news/favorite_list").navigate(app);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());
        NewsListActivity page = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> adapter(page).getData().size() == 2, 5000));
        String body = server.last(FAVORITES).body;
        // The favorites request carries the user id and page 1.
        assertTrue(body, body.contains("\"userId\":\"u1\"") && body.contains("\"page\":1"));
        assertEquals("资讯6", adapter(page).getData().get(1).getTitle());

        // A null answer counts as no favorites, so the pull that follows empties the list and
        // shows the favorites empty text.
        server.seed(FAVORITES, null);
        pullDown(page.findViewById(R.id.refreshLayout));
        View loading = page.findViewById(R.id.loadingView);
        assertTrue(AppTestSupport.waitFor(() -> "暂无收藏的资讯".equals(loading.getContentDescription()), 5000));
        assertEquals(0, adapter(page).getData().size());
    }
}
