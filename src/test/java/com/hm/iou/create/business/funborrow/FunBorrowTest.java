/*
 * Exercises the fun borrow note screens against the local ApiServer with a minimal cached user.
 * The main test runs from the prepare page through the paged sample templates and the create page.
 * It then picks an illustration from a paged list, creates the picture, sets a return reminder on
 * the success page and saves on the way home. The other tests cover retrying a failed template
 * page, sending an edited note from the modify page, and refusing an incomplete create. Each step
 * seeds its response first, then taps, then checks the request query or body recorded for that
 * path.
 */
package com.hm.iou.create.business.funborrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import apiserver.ApiServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunBorrowTest {

    /**
     * All routes are navigated from this application context, so started activities are collected
     * with nextStarted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // Only a user id and token are cached, and unlike the receipt tests the cache is not
        // cleared first.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /**
     * Returns the first activity the route starts within 5000 ms, launched and ready for view
     * lookups.
     */
    private Activity open(String url) {
        Router.getInstance().resolve(url).navigate(app);
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null when none matches.
     */
    private static TextView findText(View root, String text) {
        // contentEquals compares against the CharSequence directly, so styled text still matches
        // plain content.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // The toast is read through its custom view's text id; a toast without that view would
        // fail here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void prepareTemplateIllustrationCreateSuccessAndHome() throws Exception {
        Activity prepare = open("hmiou://m.54jietiao.com/iou_create/fun_borrow_prepare");
        ((ViewGroup) prepare.findViewById(R.id.mTopBar)).getChildAt(0).performClick();
        assertEquals("com.hm.iou.template.standin.PaperBorrowTemplateStandInActivity",
                AppTestSupport.nextStarted(5000).getComponent().getClassName());
        // 每页只有一张样例：第一页的也显示，下一张取下一页的那一张
        server.seed("/api/iou/front/v1/fun/getSampleList", JsonParser.parseString(
                "[{\"autoId\":6,\"borrowerName\":\"小王\",\"url\":\"http://img.invalid/t6.png\"}]"));
        ((ViewGroup) prepare.findViewById(R.id.mBottomNaviBar)).getChildAt(0).performClick();
        Activity template = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> template.findViewById(R.id.loadingView).getVisibility() == View.GONE, 5000));
        // The first sample page is asked for from autoId -1 with a page size of 20.
        assertEquals("autoId=-1&limit=20", server.last("/api/iou/front/v1/fun/getSampleList").query);
        server.seed("/api/iou/front/v1/fun/getSampleList", JsonParser.parseString(
                "[{\"autoId\":7,\"borrowerName\":\"小张\",\"loanerName\":\"小李\",\"thingsName\":\"一支笔\",\"todo\":\"写字\","
                        + "\"illustrationId\":\"il1\",\"illustrationUrl\":\"http://img.invalid/1.png\",\"url\":\"http://img.invalid/t7.png\"}]"));
        template.findViewById(R.id.btn_next).performClick();
        // The wait passes only once the latest request starts from autoId 7, the id in the page
        // seeded just before the tap.
        assertTrue(AppTestSupport.waitFor(() -> "autoId=7&limit=20".equals(server.last("/api/iou/front/v1/fun/getSampleList").query), 5000));
        // The condition is never true; the pause lets any remaining page response settle before
        // the custom button is tapped.
        AppTestSupport.waitFor(() -> false, 300);

        template.findViewById(R.id.btn_custom).performClick();
        Intent createIntent = AppTestSupport.nextStarted(5000);
        // The template's autoId 7 is handed over as template_id, which is why the create page
        // starts with that sample's borrower name filled in.
        assertEquals(7, createIntent.getIntExtra("template_id", 0));
        Activity create = AppTestSupport.launch(createIntent);
        assertEquals("小张", ((EditText) create.findViewById(R.id.et_borrower_name)).getText().toString());

        server.seed("/api/iou/front/v1/fun/getIllustrationIdList", JsonParser.parseString(
                "[{\"autoId\":20,\"illustrationId\":\"il20\",\"illustrationUrl\":\"http://img.invalid/20.png\"}]"));
        // Every illustration page is answered with the same single item of autoId 20, seeded just
        // above.
        create.findViewById(R.id.iv_next).performClick();
        Activity illustrations = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        RecyclerView list = illustrations.findViewById(R.id.rv_picture_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2, 5000);
        assertTrue(AppTestSupport.describe(illustrations), list.getAdapter().getItemCount() >= 2);
        // Without a measure and layout the RecyclerView binds no rows, so the load of further
        // pages would never be triggered.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // binding the last row asks for the next page (from autoId 21); each page is listed once
        long pages;
        int rows;
        // Repeats until neither the row count nor the number of illustration page requests changed
        // across a 300 ms pause, so the paging has settled.
        do {
            rows = list.getAdapter().getItemCount();
            pages = server.requests().stream().filter(r -> r.path.endsWith("/getIllustrationIdList")).count();
            AppTestSupport.waitFor(() -> false, 300);
        } while (rows != list.getAdapter().getItemCount() || pages != server.requests().stream().filter(r -> r.path.endsWith("/getIllustrationIdList")).count());
        // Each next page starts one past the last autoId shown, 20 plus 1, and keeps a page size
        // of 10.
        assertEquals("autoId=21&limit=10", server.last("/api/iou/front/v1/fun/getIllustrationIdList").query);
        // Each page request adds exactly one row, and there is one more row than requests; for
        // example 3 requests give 4 rows.
        assertEquals(pages + 1, rows);
        // Row 1 is the first loaded illustration, il20, which the create request is later checked
        // to carry.
        list.getChildAt(1).performClick();
        // The main looper is advanced 300 ms so the selection can finish the list screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(illustrations.isFinishing());

        type(create, R.id.et_lender_name, "老李");
        server.seed("/api/iou/front/v1/fun/createFunPic", JsonParser.parseString(
                "{\"uri\":\"pic/9\",\"url\":\"http://img.invalid/p9.png\"}"));
        // Creating posts the picture request and starts the success page; the request body is read
        // once that start is seen.
        create.findViewById(R.id.btn_create_fun_borrow).performClick();
        Intent successIntent = AppTestSupport.nextStarted(5000);
        assertNotNull(successIntent);
        String picBody = server.last("/api/iou/front/v1/fun/createFunPic").body;
        // The body must carry the picked illustration, the lender typed just before, and the
        // template id 7 handed over from the sample.
        assertTrue(picBody, picBody.contains("\"illustrationId\":\"il20\"") && picBody.contains("\"loanerName\":\"老李\"")
                && picBody.contains("\"templateId\":7"));

        Activity success = AppTestSupport.launch(successIntent);
        success.findViewById(R.id.tv_remind).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's confirm text is found by search because its view id is not used; confirming
        // without choosing keeps today as the date.
        findText(picker.getWindow().getDecorView(), "保存并提醒").performClick();
        // Today is formatted the same dotted way the success page shows it, so the two can be
        // compared directly.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertEquals(today, ((TextView) success.findViewById(R.id.tv_return_time)).getText().toString());

        server.seed("/api/iou/front/v1/fun/save", "f1");
        ((ViewGroup) success.findViewById(R.id.top_bar)).getChildAt(0).performClick();
        Intent home = AppTestSupport.nextStarted(5000);
        assertTrue(home.getComponent().getClassName().endsWith("hmreceipt.main.IndexActivity"));
        String saveBody = server.last("/api/iou/front/v1/fun/save").body;
        assertTrue(saveBody, saveBody.contains("\"uri\":\"pic/9\"")
                && saveBody.contains("\"scheduleReturnDate\":\"" + today.replace('.', '-') + " 00:00:00\""));
    }

    /** A next page that failed to load is asked for again on the next tap. */
    @Test
    public void failedNextTemplatePageIsAskedForAgain() {
        String samples = "/api/iou/front/v1/fun/getSampleList";
        server.seed(samples, JsonParser.parseString("[{\"autoId\":6,\"borrowerName\":\"小王\",\"url\":\"http://img.invalid/t6.png\"}]"));
        Activity template = open("hmiou://m.54jietiao.com/iou_create/fun_borrow_template");
        assertTrue(AppTestSupport.waitFor(() -> template.findViewById(R.id.loadingView).getVisibility() == View.GONE, 5000));
        // The failed page is answered with status 500 and a message; the toast is expected to show
        // that message.
        server.seed(samples, 500, "服务繁忙", null);
        template.findViewById(R.id.btn_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "服务繁忙".equals(toast()), 5000));
        server.seed(samples, JsonParser.parseString("[{\"autoId\":7,\"borrowerName\":\"小张\",\"url\":\"http://img.invalid/t7.png\"}]"));
        template.findViewById(R.id.btn_next).performClick();
        // Three sample requests means the first load, the failed tap and the retry; the failed
        // page was not skipped.
        assertTrue(AppTestSupport.waitFor(() -> server.requests().stream().filter(r -> r.path.equals(samples)).count() == 3, 5000));
        // The retry keeps the page size of 20 used for the first load.
        assertEquals("autoId=7&limit=20", server.last(samples).query);
    }

    @Test
    public void modifySendsTheEditedNote() throws Exception {
        // A stored note of iouKind 5 supplies all the fields the modify page shows, including the
        // return date.
        IouData iou = new Gson().fromJson("{\"iouId\":\"fun1\",\"iouKind\":5,\"borrowerName\":\"小张\",\"loanerName\":\"小李\","
                + "\"thingsName\":\"一支笔\",\"todo\":\"写字\",\"scheduleReturnDate\":\"2030-01-02 00:00:00\","
                + "\"illustrationId\":\"il1\",\"illustrationUrl\":\"http://img.invalid/1.png\"}", IouData.class);
        IouDataLoader.saveIous(Collections.singletonList(iou));
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_modify").navigate(app);
        // The route carries no id, so iou_id is added to the started intent before it is launched.
        Intent intent = AppTestSupport.nextStarted(5000).putExtra("iou_id", "fun1");
        Activity modify = AppTestSupport.launch(intent);
        EditText thing = modify.findViewById(R.id.et_borrow_thing);
        assertTrue(AppTestSupport.waitFor(() -> "一支笔".equals(thing.getText().toString()), 5000));
        // The stored dashed date is shown on the page in dotted form.
        assertEquals("2030.01.02", ((TextView) modify.findViewById(R.id.tv_return_time)).getText().toString());

        thing.setText("两本书");
        server.seed("/api/iou/front/v1/fun/modi", "fun1");
        modify.findViewById(R.id.btn_modify_fun_borrow).performClick();
        Intent refresh = AppTestSupport.nextStarted(5000);
        // After the modify succeeds, an activity is started with a url extra that points at the
        // detail of the same note id.
        assertEquals("hmiou://m.54jietiao.com/iou/fun_detail?iou_id=fun1", refresh.getStringExtra("url"));
        String body = server.last("/api/iou/front/v1/fun/modi").body;
        // The request body keeps the stored return date unchanged next to the edited thing name.
        assertTrue(body, body.contains("\"iouId\":\"fun1\"") && body.contains("\"thingsName\":\"两本书\"")
                && body.contains("\"scheduleReturnDate\":\"2030-01-02 00:00:00\""));
    }

    @Test
    public void emptyFieldIsRefusedWithTheCodesMessage() throws Exception {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_create?illustration_id=il1").navigate(app);
        // The route passes an illustration id, so only the typed fields and the return time are
        // left to the user.
        Activity create = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        type(create, R.id.et_borrower_name, "小张");
        type(create, R.id.et_lender_name, "小李");
        type(create, R.id.et_borrow_thing, "一支笔");
        // The return time is never set in this test, so the create is refused even though all
        // three text fields are filled.
        create.findViewById(R.id.btn_create_fun_borrow).performClick();
        assertEquals("请完整填写信息", toast());
        // The refusal happens before any request, so no picture request is recorded.
        assertEquals(null, server.last("/api/iou/front/v1/fun/createFunPic"));
    }
}
