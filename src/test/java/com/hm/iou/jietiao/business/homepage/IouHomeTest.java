/*
 * Robolectric tests of the IOU home on the main page and of the draft, finished and history lists,
 * run against a local ApiServer. Before each test the server is reset, local IOU data is cleared,
 * a user with a token is saved and the home-count endpoint is seeded. Tests that need IOUs seed
 * one sync reply of six records of several kinds and statuses. Pages open directly or through
 * Router routes; the test catches each started Intent, checks its target class and launches it. A
 * later sync reply with deletions checks incremental sync.
 */
package com.hm.iou.jietiao.business.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.draft.view.DraftItem;
import com.hm.iou.jietiao.business.draft.view.DraftListActivity;
import com.hm.iou.jietiao.business.finishediou.view.FinishedIouActivity;
import com.hm.iou.jietiao.business.homepage.view.homeheader.HomeTopListMenuPopWindow;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleItem;
import com.hm.iou.jietiao.business.list2.IouListActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The IOU home on the main page, its sort and type dialog, and the draft, finished and history lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class IouHomeTest {

    /**
     * Sync endpoint; every seeded IOU list and deletion goes through it.
     */
    private static final String SYNC = "/api/iou/front/v3/getIOUCacheV3";
    /**
     * Seeded in logIn for the header counters on the main page.
     */
    private static final String HOME_COUNT = "/api/iou/front/v1/homeCount";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        // One shared server; reset wipes what earlier tests seeded and recorded.
        server = AppTestSupport.server();
        server.reset();
        // Clears IOUs stored on the device so lists from an earlier test cannot show up.
        IouSyncUtils.clearAllData(app);
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
        // Two borrow codes and one arbitration case, which the header shows as (2) and (1).
        server.seed(HOME_COUNT, map("countBorrowCode", 2, "countArbDefend", 1));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Reads alternating keys and values, with keys cast to String. An odd count throws at kv[i
        // + 1], and a repeated key keeps its first position but takes the last value.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> iou(String id, IOUEnum kind, IOUStatusEnum status, Object... kv) {
        Map<String, Object> m = map(kv);
        // Put after the pairs, so these three keys always win over same-named keys in kv.
        m.put("iouId", id);
        m.put("iouKind", kind.getValue());
        m.put("iouStatus", status.getValue());
        return m;
    }

    /** An electronic borrow, a qiantiao waiting for confirmation, a receipt, a draft and a finished paper IOU. */
    private void seedIous() {
        List<Object> ious = new ArrayList<>();
        ious.add(iou("e1", IOUEnum.ElevBorrowV2, IOUStatusEnum.Offical, "amount", 1000, "loanerName", "张三",
                "borrowerName", "李四", "createTime", "2026-01-02 10:00:00", "scheduleReturnDate", "2030-05-01 00:00:00"));
        ious.add(iou("q1", IOUEnum.MoneyQianTiao, IOUStatusEnum.WaitConfirm, "amount", 500.5, "loanerName", "赵六",
                "createTime", "2026-03-01 10:00:00", "scheduleReturnDate", "2029-01-01 00:00:00"));
        ious.add(iou("r1", IOUEnum.MoneyElecRecv, IOUStatusEnum.Offical, "thingsType", 1, "thingsName", "300",
                "borrowerName", "王五", "createTime", "2026-02-01 10:00:00", "opDate", "2026-02-01 10:00:00"));
        ious.add(iou("d1", IOUEnum.ElevBorrowV2, IOUStatusEnum.Draft, "amount", 200, "createTime", "2026-04-01 10:00:00",
                "transDeadLine", "2030-01-01 00:00:00", "scheduleReturnDate", "2030-06-01 00:00:00"));
        ious.add(iou("d2", IOUEnum.MoneyElecRecv, IOUStatusEnum.Draft, "thingsType", 0, "thingsName", "电脑",
                "createTime", "2026-04-02 10:00:00", "transDeadLine", "2030-01-01 00:00:00", "scheduleReturnDate", "2030-06-01 00:00:00"));
        ious.add(iou("f1", IOUEnum.PaperBorrower, IOUStatusEnum.Finish, "thingsType", 1, "thingsName", "80", "createTime", "2025-01-01 10:00:00",
                "scheduleReturnDate", "2025-06-01 00:00:00"));
        // The main page shows only e1, q1 and r1; d1 and d2 appear in the draft box and f1 in the
        // finished list, as the tests below assert.
        server.seed(SYNC, map("pullDate", "2026-05-01 10:00:00", "addOrUpdate", ious));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> listData(Activity page, int recyclerViewId) {
        RecyclerView rv = page.findViewById(recyclerViewId);
        // Unchecked cast: T is whatever the caller assigns, and a wrong T fails only when an
        // element is used.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static List<String> titles(List<IouItem> items) {
        List<String> out = new ArrayList<>();
        for (IouItem item : items) {
            // Subtitle, a space, then title and date text joined, giving strings such as q1
            // 欠条：¥500.5 in the assertions.
            out.add(item.getSubtitle() + " " + item.getTitle() + item.getDateText());
        }
        return out;
    }

    private static void clickRow(RecyclerView list, int position) {
        // A zero measure and a fixed 800 × 4000 layout create the rows, since
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 800, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private IndexActivity openMainPageWithList(int size) {
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waits, up to a limit of 5000, for the sync to fill rv_home with exactly size rows; any
        // other count fails the assertion.
        assertTrue(AppTestSupport.waitFor(() -> listData(page, R.id.rv_home).size() == size, 5000));
        return page;
    }

    /** Opens a route the way the app does and launches the page it starts. */
    private <T extends Activity> T openRoute(String url, Class<T> expected) {
        // The started Intent is taken from the app and launched by hand after its target class is
        // checked.
        Router.getInstance().resolve(url).navigate(app);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    /** The cache refresh route syncs the local IOUs, then opens the page named in "url". */
    private <T extends Activity> T refreshCacheThenOpen(String url, Class<T> expected) {
        // Two pages start in turn: first the cache-refresh page, launched so its sync runs, then
        // the page named in url.
        Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh").putExtra("url", url).navigate(app);
        AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    @Test
    public void mainPageShowsSyncedIousNewestFirstWithHeaderCounts() {
        seedIous();
        IndexActivity page = openMainPageWithList(3);
        // Newest createTime first: q1, then r1, then e1.
        assertEquals(Arrays.asList("q1 欠条：¥500.5", "r1 收条：¥300", "e1 借条：¥1,000"), titles(listData(page, R.id.rv_home)));
        assertEquals(true, new Gson().fromJson(server.last(SYNC).body, Map.class).get("needRefresh"));

        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("借款码(2)"), 5000));
        // The draft and finished counts match the synced local data, two drafts and one finished
        // IOU, while 借款码 and 仲裁维权 match HOME_COUNT.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("草稿箱(2)") && AppTestSupport.describe(page).contains("已结清(1)"), 5000));
        String screen = AppTestSupport.describe(page);
        assertTrue(screen, screen.contains("草稿箱(2)") && screen.contains("已结清(1)") && screen.contains("仲裁维权(1)"));

        // the sync brought drafts (0 -> 2): half a second later the draft notice pops up over the main page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice != null && notice.isShowing());
        assertEquals("草稿箱(2)", ((TextView) notice.getContentView().findViewById(R.id.tv_draft)).getText().toString());
    }

    @Test
    public void addIconOpensTheTopMenuNotTheScanner() {
        IndexActivity page = openMainPageWithList(0);
        // Earlier starts are cleared so the null check below proves that the tap itself started no
        // page.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.iv_home_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu instanceof HomeTopListMenuPopWindow && menu.isShowing());
        RecyclerView items = menu.getContentView().findViewById(R.id.recycle_view);
        assertEquals("搜索", ((ModuleItem) ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData().get(0)).getIModuleName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sortByReturnDateAndTypeFilterOpenTheHistoryList() {
        seedIous();
        IndexActivity page = openMainPageWithList(3);
        page.findViewById(R.id.tv_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_lender).performClick();
        // A short wait lets the new order reach the adapter before it is read.
        AppTestSupport.waitFor(() -> false, 100);
        assertEquals(Arrays.asList("r1 收条：¥300", "q1 欠条：¥500.5", "e1 借条：¥1,000"), titles(listData(page, R.id.rv_home)));

        page.findViewById(R.id.tv_sort).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        types.measure(0, 0);
        types.layout(0, 0, 800, 4000);
        // The type rows count the listed IOUs of each type: one borrow and one qiantiao here.
        assertEquals("云朵借条・1", ((TextView) types.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("云朵欠条・1", ((TextView) types.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // Row 1 opens the history list filtered to that type, which then holds only q1.
        clickRow(types, 1);
        Intent history = AppTestSupport.nextStarted(5000);
        assertEquals(IouListActivity.class.getName(), history.getComponent().getClassName());
        IouListActivity list = AppTestSupport.launch(history);
        assertTrue(AppTestSupport.waitFor(() -> listData(list, R.id.rv_list).size() == 1, 5000));
        assertEquals(Arrays.asList("q1 欠条：¥500.5"), titles(listData(list, R.id.rv_list)));
    }

    @Test
    public void draftBoxShowsDraftsAndDropsOneTheServerDeleted() {
        seedIous();
        DraftListActivity drafts = refreshCacheThenOpen("hmiou://m.54jietiao.com/iou/draftlist", DraftListActivity.class);
        // Drafts only, newest createTime first: d2, then d1. The item type is 2 for the receipt
        // draft and 1 for the borrow draft.
        assertTrue(AppTestSupport.waitFor(() -> listData(drafts, R.id.recyclerView).size() == 2, 5000));
        List<DraftItem> items = listData(drafts, R.id.recyclerView);
        assertEquals("d2 2 电脑", items.get(0).getDraftId() + " " + items.get(0).getItemType() + " " + items.get(0).getTitle());
        assertEquals("d1 1 ¥200", items.get(1).getDraftId() + " " + items.get(1).getItemType() + " " + items.get(1).getTitle());

        // The second sync returns only a deletion and re-sends no records.
        server.seed(SYNC, map("pullDate", "2026-05-02 10:00:00", "delete", Arrays.asList("d2")));
        DraftListActivity after = refreshCacheThenOpen("hmiou://m.54jietiao.com/iou/draftlist", DraftListActivity.class);
        // The request carries the previous reply's pullDate as lastReqDate.
        assertEquals("2026-05-01 10:00:00", new Gson().fromJson(server.last(SYNC).body, Map.class).get("lastReqDate"));
        assertTrue(AppTestSupport.waitFor(() -> listData(after, R.id.recyclerView).size() == 1, 5000));
        // The delete list removed d2 from local data, leaving only d1.
        assertEquals("d1", ((DraftItem) listData(after, R.id.recyclerView).get(0)).getDraftId());
    }

    @Test
    public void finishedListAndHistoryListShowTheirIous() {
        seedIous();
        // With iou_type=1 the page header reads 借条・1, and only f1, the finished IOU, is listed.
        FinishedIouActivity finished = refreshCacheThenOpen("hmiou://m.54jietiao.com/iou/finished_list?iou_type=1", FinishedIouActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(finished).contains("借条・1"), 5000));
        assertTrue(AppTestSupport.waitFor(() -> listData(finished, R.id.rv_list).size() == 1, 5000));
        assertEquals(Arrays.asList("f1 借条：¥80"), titles(listData(finished, R.id.rv_list)));
        clickRow(finished.findViewById(R.id.rv_list), 0);
        Intent detail = AppTestSupport.nextStarted(5000);
        // A paper IOU opens the paper-borrow detail page, with its id passed as iou_id.
        assertEquals("com.hm.iou.jietiao.business.detailv2.paperborrow.PaperBorrowDetailActivity", detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("iou_id"));

        // The history route takes the IOUEnum value as iou_type and lists e1 alone.
        IouListActivity history = openRoute("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUEnum.MoneyElecBorrower.getValue(), IouListActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> listData(history, R.id.rv_list).size() == 1, 5000));
        assertEquals(Arrays.asList("e1 借条：¥1,000"), titles(listData(history, R.id.rv_list)));
    }

    @Test
    public void serverErrorLeavesTheEmptyListWithTheErrorShown() {
        // Seeds a failing sync whose message must reach the toast.
        server.seed(SYNC, 500, "系统繁忙", null);
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> server.last(SYNC) != null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "系统繁忙".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString()), 5000));
        // The list stays empty and the empty-state text shows instead.
        assertEquals(0, listData(page, R.id.rv_home).size());
        assertTrue(AppTestSupport.describe(page).contains("还没有合同哦"));
    }
}
