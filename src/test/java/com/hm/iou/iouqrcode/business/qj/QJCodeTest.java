/*
 * Robolectric tests of the QJ code flows against a local ApiServer: the code detail seen by the
 * borrower (userType 301, listing lenders) and by a lender (302, going on to face check), the
 * block-list check on a lender, share → publish → pay, the square home page, and the apply list
 * reloading after an event. setUp resets the server and saves a logged-in user whose showId 9527
 * later shows in the publish header. Pages are opened through IouCodeNavigator or Router, and each
 * started intent is captured with AppTestSupport.nextStarted before it is launched. Responses are
 * seeded before the action that requests them, because each page loads when it is created or
 * clicked.
 */
package com.hm.iou.iouqrcode.business.qj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.WebViewActivity;
import com.hm.iou.data.BorrowSquareEvent;
import com.hm.iou.iouqrcode.IouCodeNavigator;
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.ApplyListActivity;
import com.hm.iou.iouqrcode.business.qj.create.PayToPublishQJCodeActivity;
import com.hm.iou.iouqrcode.business.qj.detail.QJCodeDetailActivity;
import com.hm.iou.router.RouteInterceptor;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QJCodeTest {

    /**
     * Paths the tests seed and later read back, through server.last, to check the query or body
     * the page sent.
     */
    private static final String DETAIL_PATH = "/api/square/v1/borrow/detail";
    private static final String CHECK_LOANER_PATH = "/api/square/v1/moneyV2/borrower/checkAndGetInfo";
    private static final String PACKAGES_PATH = "/api/square/v1/order/publish/getPackages";
    private static final String SCROLL_PATH = "/api/square/v1/own/scroll/list";
    private static final String CONTENT_PATH = "/api/square/v1/own/content/list";
    private static final String APPLY_PATH = "/api/square/v1/own/apply/list";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // Saves a user with id, token and showId; the publish page's header tip is expected to
        // contain this showId.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"showId\":\"9527\"}", UserInfo.class));
    }

    /**
     * Seeds a borrower's view (userType 301) with two lenders, n1 and n2, before navigating, then
     * checks that the navigator targets QJCodeDetailActivity and launches it.
     */
    private Activity openDetail() {
        server.seed(DETAIL_PATH, "{\"userType\":301,\"borrowStatus\":100,\"squareApplyId\":\"a1\",\"contentPicUrl\":\"\",\"squareLoanerRespList\":["
                + "{\"contentId\":\"n1\",\"loanerName\":\"张三\",\"userId\":\"u2\"},{\"contentId\":\"n2\",\"loanerName\":\"李四\",\"userId\":\"u3\"}]}");
        IouCodeNavigator.navigateToQJCodeDetail(RuntimeEnvironment.getApplication(), "a1");
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(QJCodeDetailActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    @Test
    public void detailListsTheLendersOfTheBorrowersCode() {
        Activity page = openDetail();
        // rv_detail is null until the loaded detail has built the page, so the test waits for the
        // view to exist before it waits for rows.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.rv_detail) != null, 5000));
        RecyclerView rv = page.findViewById(R.id.rv_detail);
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 5000));
        // The id passed to the navigator is sent as the squareApplyId query parameter.
        assertEquals("squareApplyId=a1", server.last(DETAIL_PATH).query);
        assertEquals("张三", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("李四", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void lenderSeesTheCodeLaidOutAndGoesOnToSign() {
        // A lender view (userType 302) with loanerStatus 203 is the case that offers the sign
        // button.
        server.seed(DETAIL_PATH, "{\"userType\":302,\"loanerStatus\":203,\"squareApplyId\":\"a1\",\"userId\":\"u2\",\"contentPicUrl\":\"\"}");
        IouCodeNavigator.navigateToQJCodeDetail(RuntimeEnvironment.getApplication(), "a1");
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        // Clicking waits until the sign button is shown and the detail layout has a height, so the
        // click hits a laid-out page.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_to_sign) != null
                && page.findViewById(R.id.tv_to_sign).isShown() && page.findViewById(R.id.ll_qjcode_detail).getHeight() > 0, 5000));
        page.findViewById(R.id.tv_to_sign).performClick();
        Intent liveness = AppTestSupport.nextStarted(2000);
        assertTrue(liveness.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
        // Signing first goes through the face check, whose follow-on route carries the code id a1
        // and the borrower id u2 from the detail's userId.
        assertTrue(liveness.getStringExtra("url").startsWith("hmiou://m.54jietiao.com/iou_create/qjcode_lender_confirm?qj_code_id=a1&borrower_id=u2"));
    }

    @Test
    public void lenderOnTheBlockListOffersToDeleteTheRecord() {
        Activity page = openDetail();
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.rv_detail) != null, 5000));
        RecyclerView rv = page.findViewById(R.id.rv_detail);
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 5000));
        // This is seeded after the rows load, so only the check click gets the error code 2401021,
        // and the dialog then shows the server's message as its text.
        server.seed(CHECK_LOANER_PATH, 2401021, "该出借人已被你拉黑", null);
        rv.getChildAt(1).findViewById(R.id.tv_check).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && "该出借人已被你拉黑".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString()), 5000));
        // The check sends the contentId of the clicked row, here row 1's n2.
        assertEquals("contentId=n2", server.last(CHECK_LOANER_PATH).query);
    }

    @Test
    public void shareDetailGoesOnToPublishingWithTheSeededPackages() {
        // Opens the share page with id a7 and an empty picture url; its title-bar "完成" button
        // leads to the publish page with the same id.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qjcode_create_share_detail")
                .putExtra("qj_code_id", "a7").putExtra("qj_code_pic_url", "")
                .navigate(RuntimeEnvironment.getApplication());
        Intent share = AppTestSupport.nextStarted(2000);
        assertTrue(share.getComponent().getClassName().endsWith("QJCodeShareDetailActivity"));
        Activity sharePage = AppTestSupport.launch(share);
        findText(sharePage.findViewById(R.id.titleBar), "完成").performClick();
        Intent publish = shadowOf(sharePage).getNextStartedActivity();
        assertEquals(PayToPublishQJCodeActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("a7", publish.getStringExtra("qj_code_id"));

        // The packages must be seeded before the publish page is launched, because it asks for
        // them with squareApplyId=a7 while it is created.
        server.seed(PACKAGES_PATH, "[{\"publishType\":1,\"packageCode\":\"p1\",\"title\":\"普通发布\",\"priceStr\":\"1元\"},"
                + "{\"publishType\":2,\"packageCode\":\"p2\",\"title\":\"置顶发布\",\"priceStr\":\"5元\"}]");
        Activity publishPage = AppTestSupport.launch(publish);
        RecyclerView rv = publishPage.findViewById(R.id.rv_package);
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 5000));
        assertEquals("squareApplyId=a7", server.last(PACKAGES_PATH).query);
        assertEquals("置顶发布", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The header tip includes the showId 9527 saved in setUp.
        assertTrue(((TextView) publishPage.findViewById(R.id.tv_header_tip)).getText().toString().contains("ID：9527"));

        // Clicking row 1 selects the second package (publishType 2, price 5元), which the pay
        // request then carries.
        rv.getChildAt(1).performClick();
        // catch the route request the pay page (pay/pay_publish_qj_code) is opened with
        RouteRequest[] pay = new RouteRequest[1];
        // The lambda stores the request in the one-slot array and returns true, because the
        // assigned request is not null.
        setRouteInterceptor(request -> (pay[0] = request) != null);
        try {
            publishPage.findViewById(R.id.btn_pay).performClick();
        } finally {
            // Clearing in finally keeps later navigation in this JVM from going through the
            // capturing interceptor, even if the click throws.
            setRouteInterceptor(null);
        }
        // The pay route receives the apply id, the publish type as the string "2" and the
        // package's price text.
        assertEquals("a7", pay[0].getExtras().getString("qj_code_apply_id"));
        assertEquals("2", pay[0].getExtras().getString("qj_code_apply_publish_type"));
        assertEquals("5元", pay[0].getExtras().getString("package_money"));
    }

    /**
     * Writes Router's private "interceptor" field by reflection on the shared instance; null
     * removes it, and reflection errors are rethrown unchecked so the test fails.
     */
    private static void setRouteInterceptor(RouteInterceptor interceptor) {
        try {
            java.lang.reflect.Field field = Router.class.getDeclaredField("interceptor");
            field.setAccessible(true);
            field.set(Router.getInstance(), interceptor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void squareHomeShowsTheFirstPartOfTheSeededList() {
        // The scroll feed gives two entries for the top strip, and content gives part1 with two
        // rows (publish types 1 and 2) plus part2 with one row.
        server.seed(SCROLL_PATH, "{\"nextRequestTime\":600,\"items\":[{\"squareApplyId\":\"t1\",\"title\":\"甲借到1000元\"},"
                + "{\"squareApplyId\":\"t2\",\"title\":\"乙借到2000元\"}]}");
        server.seed(CONTENT_PATH, "{\"nextRequestTime\":600,\"nextRequestTimeMsg\":\"每天12点更新\","
                + "\"part1\":[{\"squareApplyId\":\"s1\",\"title\":\"借1000元\",\"borrowPeriod\":\"30天\",\"interest\":\"免息\",\"publishType\":1,\"showStatus\":1},"
                + "{\"squareApplyId\":\"s2\",\"title\":\"借2000元\",\"borrowPeriod\":\"60天\",\"interest\":\"20元\",\"publishType\":2,\"showStatus\":1}],"
                + "\"part2\":[{\"squareApplyId\":\"s3\",\"title\":\"借3000元\",\"publishType\":1}]}");
        Router.getInstance().resolve("hmiou://m.app.example/ioucode/qjcode_square_home").navigate(RuntimeEnvironment.getApplication());
        Intent home = AppTestSupport.nextStarted(2000);
        assertTrue(home.getComponent().getClassName().endsWith("BorrowSquareIndexActivity"));
        Activity page = AppTestSupport.launch(home);
        RecyclerView rv = page.findViewById(R.id.rv_iou_list);
        // Waits on the adapter count first, then on laid-out children, because rows are attached
        // only after the data arrives.
        assertTrue(AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() >= 2, 5000));
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() >= 2, 5000));
        assertEquals("借1000元", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("借2000元", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());

        // the top strip rotates through the two entries it got, three slots at a time, wrapping at the end
        android.widget.ViewSwitcher strip = page.findViewById(R.id.vs_square_top);
        // With two entries and three slots per card, the first card shows entry one then entry
        // two, with the right slot hidden.
        assertTrue(AppTestSupport.waitFor(() -> stripShows(strip, "甲借到1000元", "乙借到2000元"), 5000));
        // Moves the main looper's clock forward 3600 ms so the strip's next switch runs; the next
        // card starts from entry two and wraps back to entry one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3600));
        assertTrue(AppTestSupport.waitFor(() -> stripShows(strip, "乙借到2000元", "甲借到1000元"), 5000));

        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(QJCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the second content row opens the detail with that row's id s2.
        assertEquals("s2", detail.getStringExtra("qj_code_id"));

        // 举报 → 防骗指南：全屏网页，不显示标题栏
        ((android.view.ViewGroup) page.findViewById(R.id.mTopBarView)).getChildAt(0).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "防骗指南").performClick();
        Activity web = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("https://h5.app.example/appTopic/preventCheat.html", web.getIntent().getStringExtra("url"));
        assertEquals(android.view.View.GONE, web.findViewById(R.id.base_webview_topbar).getVisibility());
        // 我要出借: the followed entries the server returns are listed
        server.seed("/api/square/v1/own/collection/list", "[{\"squareApplyId\":\"c1\",\"title\":\"借500元\",\"publishType\":3}]");
        page.findViewById(R.id.btnLend).performClick();
        Activity followed = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        RecyclerView rows = followed.findViewById(R.id.rv_apply_list);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 1, 5000));
        assertEquals("借500元", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
    }

    /** 我要借款: once an application changes, the list reloads when the user comes back to it. */
    @Test
    public void applyListReloadsOnReturnAfterAnApplicationChanges() {
        // An empty scroll feed and empty content let the home page load with nothing in it; only
        // the apply list holds a row.
        server.seed(SCROLL_PATH, "{\"nextRequestTime\":600,\"items\":[]}");
        server.seed(CONTENT_PATH, "{\"nextRequestTime\":600}");
        server.seed(APPLY_PATH, "{\"list\":[{\"squareApplyId\":\"s1\",\"title\":\"借1000元\",\"publishType\":1}]}");
        Router.getInstance().resolve("hmiou://m.app.example/ioucode/qjcode_square_home").navigate(RuntimeEnvironment.getApplication());
        AppTestSupport.launch(AppTestSupport.nextStarted(2000)).findViewById(R.id.btnBorrow).performClick();
        // Built through an ActivityController so the test can pause and resume this page later.
        ActivityController<ApplyListActivity> list = Robolectric.buildActivity(ApplyListActivity.class, AppTestSupport.nextStarted(2000)).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_apply_list);
        assertTrue(AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1, 5000));

        server.seed(APPLY_PATH, "{\"list\":[{\"squareApplyId\":\"s1\",\"title\":\"借1000元\",\"publishType\":1},"
                + "{\"squareApplyId\":\"s2\",\"title\":\"借2000元\",\"publishType\":2}]}");
        // Posting the event marks the list as changed, and the pause/resume pair stands in for the
        // user coming back, which reloads the reseeded two-row list.
        EventBus.getDefault().post(new BorrowSquareEvent());
        list.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2, 5000));
    }

    /** One of the strip's two views holds these two entries with the third slot empty. */
    private static boolean stripShows(android.widget.ViewSwitcher strip, String left, String middle) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            android.view.View card = strip.getChildAt(i);
            if (left.contentEquals(((TextView) card.findViewById(R.id.tvNameLeft)).getText())
                    && middle.contentEquals(((TextView) card.findViewById(R.id.tvNameMiddle)).getText())
                    && card.findViewById(R.id.rlImageRight).getVisibility() == android.view.View.INVISIBLE) {
                return strip.getVisibility() == android.view.View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text, or
     * null if there is none; callers click the result directly, so a missing text throws.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
