/*
 * Tests the search screens: the search page with its text and tag entries, the pages that fetch a
 * contract's brief by justice id and include it into the user's records, the include page itself,
 * and the electronic receipt result index. Each test resets the shared server and saves a
 * logged-in user; the account type in that user decides whether including first goes through the
 * sign password page. The include flows share one order: tap the get button, complete the masked
 * name in a dialog, send canInclude, then open the include page or show a dialog. Requests are
 * read back with server.last and screens with AppTestSupport.describe, both polled through
 * waitFor.
 */
package com.hm.iou.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.WebViewActivity;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.search.business.elecborrow.view.GetElecBorrowActivity;
import com.hm.iou.search.business.elecreceive.view.GetElecReceiveActivity;
import com.hm.iou.search.business.include.IncludeActivity;
import com.hm.iou.search.business.receivev2.ElecReceiveRefusedActivity;
import com.hm.iou.search.business.receivev2.ElecReceiveRestrictActivity;
import com.hm.iou.search.business.receivev2.ElecReceiveSearchIndexActivity;
import com.hm.iou.search.business.search.view.SearchActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * Common prefix of the search endpoints; tests append the method name, as in API +
     * "powerSearch".
     */
    private static final String API = "/api/iou/front/v1/search/";

    private ApiServer server;
    /**
     * Read when the test instance is created; Robolectric runs each test on a new instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).clearUserCache();
        // 6 = 子账户，收录前无需校验签约密码
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":1}", UserInfo.class));
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key and a non-String key throws
     * ClassCastException. Used both as a JSON seed and to compare with parsed request bodies.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Idles before the click so pending loads have bound the page, and after it so the work the
     * click posts has run before the caller asserts.
     */
    private static void click(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes only when every text is in the same screen dump; waitFor retries the whole check for
     * up to 5000 ms.
     */
    private static void shows(Activity page, String... texts) {
        assertTrue(AppTestSupport.waitFor(() -> {
            String screen = AppTestSupport.describe(page);
            for (String text : texts) {
                if (!screen.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 5000));
    }

    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        // Launches directly with a single string extra, bypassing the router.
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value));
    }

    /** Opens a found contract's page by its route, as a search result's link does. */
    private static <T extends Activity> T route(String path, String justiceId) {
        // The justice id goes in the route's query string, and the fetch assertions expect it to
        // arrive as justiceId=.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_search/" + path + "?justiceId=" + justiceId)
                .navigate(RuntimeEnvironment.getApplication());
        return AppTestSupport.launch(AppTestSupport.nextStarted(2000));
    }

    private static String dialogText(int id) {
        // The latest dialog may still be the loading or input dialog while the answer is on its way.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one lacks the view, so waitFor keeps
        // polling instead of throwing.
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppTestSupport.nextStarted(5000);
        // Fails on a wrong page class before launching anything.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private ApiServer.Request await(String path) {
        // Waits up to 5000 ms for a request on the path and returns the latest one; the path is
        // also the failure message.
        assertTrue(path, AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path);
    }

    /** 补全姓名弹窗：输入一个字后确定 */
    private static void completeName(String input) {
        // Acts on whatever dialog is latest, so it must come right after the click that opens the
        // name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(input);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void searchByPaperOpensTheResult() {
        // Seeded with a map, which the reply carries as its result object; its url is what the web
        // page must load.
        server.seed(API + "powerSearch", map("url", "https://h5.example/iou/1"));
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_search/search").navigate(app);
        SearchActivity page = next(SearchActivity.class);
        ((EditText) page.findViewById(R.id.et_search)).setText("abc12345");
        // Typing alone shows the search hints and hides the filter bar; no request goes out until
        // one of the hint rows is tapped.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_hint).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_filter).getVisibility());
        click(page, R.id.ll_searchByPaper);
        ApiServer.Request request = await(API + "powerSearch");
        // Searching by paper sends the typed text as keyword with searchType 3.
        assertTrue(request.query, request.query.contains("keyword=abc12345") && request.query.contains("searchType=3"));
        WebViewActivity web = (WebViewActivity) AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // The web view sits in the container as its first child, so it is reached through the
        // container.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.base_webview_container)).getChildAt(0);
        assertEquals("https://h5.example/iou/1", shadowOf(webView).getLastLoadedUrl());
    }

    /** 标签：点电子借条打开借条列表 */
    @Test
    public void searchTagOpensIouList() {
        // No seed is needed: the tag rows are present without a request, and the first one opens
        // the IOU list with iou_type 1.
        SearchActivity page = open(SearchActivity.class, "x", "");
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent list = AppTestSupport.nextStarted(5000);
        assertEquals("com.hm.iou.jietiao.business.list2.IouListActivity", list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("iou_type"));
    }

    @Test
    public void searchRejectsShortContractIdAndReportsNotFound() {
        SearchActivity page = open(SearchActivity.class, "x", "");
        ((EditText) page.findViewById(R.id.et_search)).setText("abc12345");
        click(page, R.id.ll_searchByName);
        // Searching by name wants an 18-digit contract id, so the 8-character input is refused
        // with a toast before any request.
        assertEquals("请输入18位合同ID号码", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertNull(server.last(API + "powerSearch"));

        // With code 300001 the page shows a no-result message quoting the keyword on the loading
        // view and hides the hints.
        server.seed(API + "powerSearch", 300001, "not found", null);
        click(page, R.id.ll_searchByPaper);
        View loading = page.findViewById(R.id.hmLoadingView);
        assertTrue(AppTestSupport.waitFor(() -> "没有查到“abc12345”的搜索结果".equals(loading.getContentDescription()), 5000));
        assertEquals(View.GONE, page.findViewById(R.id.ll_search_hint).getVisibility());
    }

    @Test
    public void getElecBorrowVerifiesLoanerAndIncludesIt() {
        // loanerName arrives masked with its first character as a star; the name dialog supplies
        // that character.
        server.seed(API + "getIOUBrief", map("iouId", "iou1", "amount", 1500, "borrowerName", "李四", "loanerName", "*明"));
        server.seed(API + "canInclude", "ok");
        server.seed(API + "include", "iou1");
        GetElecBorrowActivity page = route("get_elec_borrow", "j1");
        assertEquals("justiceId=j1", await(API + "getIOUBrief").query);
        shows(page, "1500", "李四");
        click(page, R.id.btn_get);
        // The typed character replaces the leading star, so typing 王 for *明 sends loanerName 王明.
        completeName("王");
        // Gson parses JSON numbers in a raw Map as Double, hence iouKind 1.0; senderName is sent
        // empty for a borrow.
        assertEquals(map("iouId", "iou1", "iouKind", 1.0, "loanerName", "王明", "senderName", ""),
                new Gson().fromJson(await(API + "canInclude").body, Map.class));

        // After canInclude succeeds the include page opens and itself calls include, now sending
        // iouKind as the string "1".
        IncludeActivity include = next(IncludeActivity.class);
        assertEquals(map("iouId", "iou1", "iouKind", "1", "loanerName", "王明"),
                new Gson().fromJson(await(API + "include").body, Map.class));
        // 收录成功的事件关闭收录页和获取页
        assertTrue(AppTestSupport.waitFor(() -> include.isFinishing() && page.isFinishing(), 5000));
    }

    @Test
    public void includeErrorsShowDialogsOrClosePage() {
        server.seed(API + "getIOUBrief", map("iouId", "iou1", "loanerName", "*明"));
        // Code 301005 gets a dialog offering to view the IOU that was already included.
        server.seed(API + "canInclude", 301005, "已收录", null);
        GetElecBorrowActivity page = open(GetElecBorrowActivity.class, "justiceId", "j1");
        await(API + "getIOUBrief");
        click(page, R.id.btn_get);
        completeName("王");
        assertTrue(AppTestSupport.waitFor(() -> "该电子借条已收录过，是否直接查看？".equals(dialogText(R.id.tv_dialog_message)), 5000));
        // 直接查看 opens the cached IOU of this justice id
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"iou-c\",\"justiceId\":\"j1\"}", IouData.class)));
        // The positive button looks up the cached IOU by this page's justice id when tapped and
        // passes its iou_id on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("iou-c", AppTestSupport.nextStarted(5000).getStringExtra("iou_id"));

        // Other canInclude errors show their own message in the same dialog.
        server.seed(API + "canInclude", 300002, "姓名不符", null);
        click(page, R.id.btn_get);
        completeName("张");
        assertTrue(AppTestSupport.waitFor(() -> "姓名不符".equals(dialogText(R.id.tv_dialog_message)), 5000));

        // A failed brief fetch closes the get page instead of showing an error.
        server.seed(API + "getIOUBrief", 300003, "不存在", null);
        GetElecBorrowActivity missing = open(GetElecBorrowActivity.class, "justiceId", "j2");
        assertTrue(AppTestSupport.waitFor(missing::isFinishing, 5000));

        // 缺少参数时收录页直接关闭；类型10按司法认证id收录借条，失败时关闭
        assertTrue(open(IncludeActivity.class, "iouId", "iou1").isFinishing());
        server.seed("/api/iou/front/v2/moneyV2/inner/include", 300004, "失败", null);
        // The justice id for kind "10" is read from the justId extra.
        Intent kind10 = new Intent(app, IncludeActivity.class).putExtra("iou_kind_type", "10").putExtra("justId", "j9");
        IncludeActivity byJustice = AppTestSupport.launch(kind10);
        // It is sent as the justiceId query of the moneyV2 include endpoint.
        assertEquals("justiceId=j9", await("/api/iou/front/v2/moneyV2/inner/include").query);
        assertTrue(AppTestSupport.waitFor(byJustice::isFinishing, 5000));
    }

    @Test
    public void getElecReceiveVerifiesSender() {
        // Overrides logIn's user with a different type, which routes including through the sign
        // password page below.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6}", UserInfo.class));
        server.seed(API + "getIOUBrief", map("iouId", "r1", "thingsName", "身份证", "senderName", "*华"));
        server.seed(API + "canInclude", "ok");
        GetElecReceiveActivity page = route("get_elec_receive", "j3");
        shows(page, "身份证", "*华");
        click(page, R.id.btn_include);
        completeName("赵");
        // For a receipt iouKind is 2 and the completed name fills senderName, leaving loanerName
        // empty.
        assertEquals(map("iouId", "r1", "iouKind", 2.0, "loanerName", "", "senderName", "赵华"),
                new Gson().fromJson(await(API + "canInclude").body, Map.class));
        // 1 = A类账户：先校验签约密码，通过后继续收录
        Activity password = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(password.getClass().getName().endsWith("CheckSignPsdFromBottomActivity"));
        // Seeded before typing the six digits, since entering the full code is what sends the
        // check.
        server.seed("/api/iou/user/v1/checkTransPswd", true);
        ((EditText) password.findViewById(R.id.inputCodeView)).setText("135790");
        // A passed check opens the include page with kind "2" and the completed sender name as
        // extras.
        Intent include = AppTestSupport.nextStarted(5000);
        assertEquals(IncludeActivity.class.getName(), include.getComponent().getClassName());
        assertEquals("2", include.getStringExtra("iou_kind_type"));
        assertEquals("赵华", include.getStringExtra("senderName"));

        // already included: 查看收条 opens the cached receipt of this justice id
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"r-c\",\"justiceId\":\"j3\"}", IouData.class)));
        // The receipt's already-included dialog has its own wording, and its positive button opens
        // the cached receipt found by j3.
        server.seed(API + "canInclude", 301005, "已收录", null);
        click(page, R.id.btn_include);
        completeName("赵");
        assertTrue(AppTestSupport.waitFor(() -> "该电子收条已收录过，是否直接查看？".equals(dialogText(R.id.tv_dialog_message)), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("r-c", AppTestSupport.nextStarted(5000).getStringExtra("iou_id"));
    }

    @Test
    public void receiveResultOpensRestrictOrRefusedPage() {
        String path = "/api/iou/front/v1/elecRecv/getReceiveResult";
        // result 1 opens the restrict page with the content, and the index page finishes itself.
        server.seed(path, map("result", 1, "content", "对方已限制接收"));
        ElecReceiveSearchIndexActivity index = route("elec_receive_search_index", "j4");
        assertEquals("justiceId=j4", await(path).query);
        shows(next(ElecReceiveRestrictActivity.class), "对方已限制接收");
        assertTrue(index.isFinishing());

        // result 2 opens the refused page, where the expected texts show the mobile after three
        // stars and the sender with the ID card tail in parentheses.
        server.seed(path, map("result", 2, "content", "已驳回", "brokerageName", "钱七", "brokerageMobile", "1234",
                "senderName", "孙八", "senderIDCard", "5678"));
        open(ElecReceiveSearchIndexActivity.class, "justiceId", "j5");
        shows(next(ElecReceiveRefusedActivity.class), "已驳回", "钱七", "***1234", "孙八 （身份证尾号5678）", "无");

        // 没有id或查询失败时直接关闭
        assertTrue(open(ElecReceiveSearchIndexActivity.class, "justiceId", "").isFinishing());
        // A failed result query also finishes the index page.
        server.seed(path, 300005, "失败", null);
        ElecReceiveSearchIndexActivity failed = open(ElecReceiveSearchIndexActivity.class, "justiceId", "j6");
        assertTrue(AppTestSupport.waitFor(failed::isFinishing, 5000));
    }
}
