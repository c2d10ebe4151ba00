/*
 * Robolectric tests for the news screens: the detail page with its comment list, sending comments,
 * collecting and sharing, reporting from the detail menu, and the contribute form. Before each
 * test, logIn resets the ApiServer and saves user u1 with a mobile and a nickname. Tests open
 * pages through routes or NewsNavigator and launch each started Intent with next, which first
 * checks the target class. Answers are seeded before the click that asks for them. await polls
 * until a request for a path is recorded, and toast idles the main looper before it reads the
 * latest toast. Assertions check the values each page puts in request queries and bodies.
 */
package com.hm.iou.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.news.business.contribute.view.ContributeActivity;
import com.hm.iou.news.business.detail.CommentAdapter;
import com.hm.iou.news.business.detail.NewsDetailActivity;
import com.hm.iou.news.business.report.NewsReportActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.user.UserManager;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    /**
     * Endpoint paths used as keys for seed and last; openDetail waits on the detail path.
     */
    private static final String DETAIL = "/api/iouInfo/v1/getContentCollectByAutoIdNoContent";
    private static final String COMMENTS = "/api/iou/comment/v1/getCommentList";
    private static final String ADD_COMMENT = "/api/iou/comment/v1/addComment";
    private static final String COLLECT = "/api/iouInfo/v1/collect";
    private static final String THUMB_UP = "/api/iouInfo/v1/thumbUP";
    private static final String TIP_OFF = "/api/iouInfo/v1/tipOff";
    private static final String CONTRIBUTIONS = "/api/iou/user/v1/getControbuteByUserId";
    private static final String CONTRIBUTE = "/api/iou/user/v1/addControbuteInfo";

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
        // Clearing the cached user before saving drops fields a previous test stored, so each test
        // sees only these four.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"mobile\":\"13800001111\",\"nickName\":\"小明\"}", UserInfo.class));
    }

    /**
     * Idling first lets pending main-thread work, such as showing the comment box, finish before
     * the click.
     */
    private static void click(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no toast was shown. A toast with a custom view keeps its text in
     * R.id.textView, and a toast without a view falls back to Robolectric's recorded text.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Polls up to 5000 ms for a recorded request to the path and fails with the path as message if
     * none arrives; otherwise returns the latest one.
     */
    private ApiServer.Request await(String path) {
        assertTrue(path, AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path);
    }

    /**
     * Fails unless the next started Intent targets the expected class, then launches it; the
     * result is typed as T because of that check.
     */
    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    /** News 7 opened the way the list opens it: by the news/detail route. */
    private NewsDetailActivity openDetail() {
        // Opens news 7 by URL, autoId and a flag, then waits for the detail request so the page
        // has loaded before the test goes on.
        NewsNavigator.openNews(app, "http://news.invalid/7.html", 7, false);
        NewsDetailActivity page = next(NewsDetailActivity.class);
        await(DETAIL);
        return page;
    }

    /**
     * The comment list is the RecyclerView R.id.recyclerView, and its adapter holds the loaded
     * comments.
     */
    private static CommentAdapter comments(Activity page) {
        return (CommentAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void detailOpensByRouteLoadsNewsThenCommentsWhenPageNotifies() {
        NewsDetailActivity page = openDetail();
        ApiServer.Request detail = server.last(DETAIL);
        // The detail query must carry both the news id and the logged-in user id.
        assertTrue(detail.query, detail.query.contains("autoId=7") && detail.query.contains("userId=u1"));

        // a full page of 20 in which comment 31 comes twice
        StringBuilder full = new StringBuilder("[{\"autoId\":31,\"content\":\"说得对\",\"userNickname\":\"老王\",\"createTime\":\"2020-01-01 10:00:00\"}");
        // Adds ids 31 through 49, which is 19 more items, so the page has 20 entries but only 19
        // distinct ids.
        for (int id = 31; id < 50; id++) {
            full.append(",{\"autoId\":").append(id).append(",\"content\":\"第").append(id).append("条\"}");
        }
        server.seed(COMMENTS, full.append("]").toString());
        // Comments load only after a JsEvent with action news_detail is posted on the EventBus.
        JsEvent event = new JsEvent();
        event.setAction("news_detail");
        EventBus.getDefault().post(event);
        // Idling the looper for 500 ms runs delayed work that the event queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(await(COMMENTS).body.contains("\"informationId\":7"));
        // 20 entries minus the repeated 31 gives 19; the text checked at index 0 shows that the
        // first copy is the one kept.
        assertTrue(AppTestSupport.waitFor(() -> comments(page).getData().size() == 19, 5000));
        assertEquals("说得对", comments(page).getData().get(0).getComment());

        // liking a comment and long-pressing it reach the server
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Adapter positions count header views, so the first comment sits right after
        // getHeaderLayoutCount headers.
        int first = comments(page).getHeaderLayoutCount();
        list.scrollToPosition(first);
        // View holders exist only once the scroll has been laid out, hence the wait.
        assertTrue(AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(first) != null, 5000));
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.ly_like).performClick();
        assertTrue(await("/api/iou/comment/v1/thumbComment").query.contains("commentId=31"));
        // The like can rebind the row; waiting until layout is done keeps the long-press on a
        // bound row.
        assertTrue(AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(first) != null && !list.isComputingLayout(), 5000));
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.tv_comment).performLongClick();
        assertTrue(await("/api/iou/comment/v1/getCommentThumdInfo").query.contains("commentId=31"));

        // the page lost a repeat but was full, so the end of the list asks for the next one
        server.seed(COMMENTS, "[]");
        // Scrolling to the last adapter position triggers loading more; an empty list is seeded as
        // the answer, and the body is checked for page 2.
        list.scrollToPosition(comments(page).getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> server.last(COMMENTS).body.contains("\"page\":2"), 5000));
    }

    @Test
    public void commentSendsAndItsErrorsShow() {
        NewsDetailActivity page = openDetail();
        // Tapping the input hint shows the comment box.
        click(page, R.id.tv_input);
        assertEquals(View.VISIBLE, page.findViewById(R.id.commentView).getVisibility());
        click(page, R.id.tv_send_comment);
        // An empty comment gets a toast and sends nothing.
        assertEquals("评论不能为空", toast());
        assertNull(server.last(ADD_COMMENT));

        // Seeding 99 as the result gives the new comment its id, which the list then shows at
        // position 0.
        server.seed(ADD_COMMENT, 99);
        type(page, R.id.et_comment, "写得好");
        click(page, R.id.tv_send_comment);
        assertTrue(await(ADD_COMMENT).body.contains("\"content\":\"写得好\""));
        assertTrue(AppTestSupport.waitFor(() -> comments(page).getData().size() == 1, 5000));
        assertEquals(99, comments(page).getData().get(0).getCommentId());

        // 901001: not allowed to comment until real-name checked
        server.seed(ADD_COMMENT, 901001, "请先实名认证", null);
        click(page, R.id.tv_input);
        type(page, R.id.et_comment, "再来一条");
        click(page, R.id.tv_send_comment);
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 5000));
        assertEquals(1, comments(page).getData().size());
    }

    @Test
    public void collectIsUndoneAndShareCountsAsThumbUp() {
        // Seeding isCollect true makes the star start out yellow.
        server.seed(DETAIL, "{\"autoId\":7,\"isCollect\":true,\"title\":\"标题\"}");
        NewsDetailActivity page = openDetail();
        android.widget.ImageView star = page.findViewById(R.id.iv_collect_news);
        // getCreatedFromResId tells which drawable resource the star currently shows.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_start_yellow, 5000));

        // An empty answer is enough for collect; flag false is expected because the news was
        // already collected.
        server.seed(COLLECT, "");
        click(page, R.id.iv_collect_news);
        String body = await(COLLECT).body;
        assertTrue(body, body.contains("\"autoId\":7") && body.contains("\"flag\":false"));
        assertTrue(AppTestSupport.waitFor(() -> "取消收藏成功".equals(toast()), 5000));
        assertEquals(R.mipmap.ic_start_gray, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The share library's recorded calls are cleared so that index 0 is this share.
        UMShareAPI.calls.clear();
        // Sharing sends the thumb-up request and then shows the ShareDialog.
        click(page, R.id.iv_share_news);
        assertTrue(await(THUMB_UP).body.contains("\"userId\":\"u1\""));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.hm.iou.socialshare.ui.dialog.ShareDialog, 5000));
        // The first child of the first child of the dialog's content view is taken as the first
        // share target.
        View weixin = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        weixin.performClick();
        // The recorded call string starts with the platform name and the news title from the
        // detail answer.
        assertTrue(UMShareAPI.calls.get(0), UMShareAPI.calls.get(0).startsWith("share WEIXIN 标题"));
    }

    @Test
    public void reportSendsFromDetailMenuAndShortTextIsRefused() {
        NewsDetailActivity detail = openDetail();
        // The more button opens a dialog that lists report types.
        click(detail, R.id.iv_top_more);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_list);
        // Measuring and laying out the dialog list creates holders, so position 1 can be clicked.
        types.measure(0, 0);
        types.layout(0, 0, 800, 1000);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsReportActivity page = next(NewsReportActivity.class);
        // Position 1 opens the report page titled with that type; the request later carries type
        // 2.
        assertEquals("抄袭剽窃", ((TextView) page.findViewById(R.id.tv_report_title)).getText().toString());

        // The send button is taken as the top bar's first child, found by position rather than by
        // id.
        View send = ((ViewGroup) page.findViewById(R.id.mTopBar)).getChildAt(0);
        type(page, R.id.et_content, "太短");
        send.performClick();
        // Text shorter than 5 characters is refused with a toast, and no tipOff request is sent.
        assertEquals("请至少输入5个字符额~", toast());
        assertNull(server.last(TIP_OFF));

        type(page, R.id.et_content, "这篇文章抄袭了别人");
        send.performClick();
        // The report body carries news id 7, the type, the saved user's mobile and the typed text.
        String body = await(TIP_OFF).body;
        assertTrue(body, body.contains("\"contentCollectId\":7") && body.contains("\"type\":2")
                && body.contains("\"mobile\":\"13800001111\"") && body.contains("这篇文章抄袭了别人"));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }

    @Test
    public void contributeSendsAfterRetryAndBadMobileIsRefused() {
        // The contributions lookup first fails with code 500, so the loading view shows the error
        // message.
        server.seed(CONTRIBUTIONS, 500, "服务繁忙", null);
        Router.getInstance().resolve("hmiou://m.54jietiao.com/news/contribute").navigate(app);
        ContributeActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        View loading = page.findViewById(R.id.loading_init);
        // The loading view exposes the error text as its content description.
        assertTrue(AppTestSupport.waitFor(() -> "服务繁忙".equals(loading.getContentDescription()), 5000));

        server.seed(CONTRIBUTIONS, null);
        // Clicking the loading view retries the lookup, which is now seeded with null data, and
        // the submit area appears.
        loading.performClick();
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.layout_submit_btn).getVisibility() == View.VISIBLE, 5000));
        click(page, R.id.btn_commit);
        type(page, R.id.et_real_name, "李四");
        type(page, R.id.et_mobile, "123");
        type(page, R.id.et_email, "li@mail.invalid.cn");
        // A three-digit mobile is refused before any request is sent.
        click(page, R.id.btn_ok);
        assertEquals("手机号格式错误", toast());
        assertNull(server.last(CONTRIBUTE));

        // The lookup is reseeded with a pending entry (status 0), so the reload after submitting
        // shows the waiting text.
        server.seed(CONTRIBUTIONS, "{\"realName\":\"李四\",\"phone\":\"13800000000\",\"status\":0}");
        type(page, R.id.et_mobile, "13800000000");
        click(page, R.id.btn_ok);
        String body = await(CONTRIBUTE).body;
        assertTrue(body, body.contains("\"realName\":\"李四\"") && body.contains("\"phone\":\"13800000000\""));
        // tv_result may not exist until the result view is inflated, so the wait null-checks it.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_result) != null
                && "客服会尽快受理，请耐心等待。".equals(((TextView) page.findViewById(R.id.tv_result)).getText().toString()), 5000));
    }
}
