/*
 * Robolectric tests that drive the paper IOU, paper receipt and FD/ZF contract pages through the
 * router: each test resolves a route, fills rows by tapping them and handing input-screen results
 * back with receiveResult, then checks either what the page shows or the JSON body the ApiServer
 * recorded. The static helpers type, pick, chooseInSheet, addPhoto and save carry the shared
 * steps, and save ties the flow together by tapping the bar, waiting for the create request and
 * returning its parsed body. Before each test, setUp resets the shared server and seeds the upload
 * reply, so every photo upload yields the same file id. The edit tests load records first, either
 * into IouDataLoader directly or through the cache-refresh route, because the pages look them up
 * by iou_id.
 */
package com.hm.iou.create.business.paperborrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.create.R;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 纸质借条、纸质收条：从路由打开，逐项填写、加一张照片，保存后请求带上填写的内容并回到首页。 */
@RunWith(RobolectricTestRunner.class)
public class PaperCreateTest {

    /**
     * Seeded in setUp and read back in recordPaperIouWithPhoto, which pulls resourceType out of
     * this request's query string.
     */
    private static final String UPLOAD = "/api/iou/front/v1/uploadPic/countSize";
    /**
     * Taken from AppTestSupport in setUp, so every test uses the same server after it has been
     * reset.
     */
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once per class only so the server is up before the first test; the returned
        // server is ignored here.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clears the seeds and recorded calls of earlier tests, so server.last(path) can only
        // return a request made by this test.
        server.reset();
        JsonObject file = new JsonObject();
        file.addProperty("fileId", "file-1");
        // Every upload in a test gets fileId "file-1", which both save tests expect as the first
        // entry of attachFileList.
        server.seed(UPLOAD, file);
    }

    /**
     * Navigating does not build the activity; nextStarted waits up to 3000 ms for the started
     * intent and AppTestSupport.launch then creates the page from it.
     */
    static Activity open(String route) {
        Router.getInstance().resolve(route).navigate(RuntimeEnvironment.getApplication());
        return AppTestSupport.launch(AppTestSupport.nextStarted(3000));
    }

    /** Taps a row, types into the input screen it opens, confirms, and hands the result back. */
    static void type(Activity page, int rowId, int fieldId, int okId, String text) {
        page.findViewById(rowId).performClick();
        // getNextStartedActivity pops the intent that the row tap started, so it has to be read
        // right after the click.
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity input = AppTestSupport.launch(started);
        ((EditText) input.findViewById(fieldId)).setText(text);
        input.findViewById(okId).performClick();
        // The input screen must close itself on confirm; its result code and intent are then
        // delivered to the page as if the user had come back.
        assertTrue(input.isFinishing());
        shadowOf(page).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** Taps a row whose input screen is a date picker and hands back the picked value. */
    static void pick(Activity page, int rowId, String key, String value) {
        page.findViewById(rowId).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        // The picker is never launched: a RESULT_OK intent is built with the extra key the page
        // reads, and the value is given in the page's dotted date form.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /**
     * Finds the option by its text in the latest dialog and taps it; the decor view is measured at
     * an exact 1080 width and at most 1920 height and then laid out, so the dialog's views are
     * sized before the tap.
     */
    static void chooseInSheet(String name) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        View item = find(decor, name);
        assertNotNull(name, item);
        // The matching text is often a label inside a clickable row, so this climbs to the nearest
        // clickable ancestor and taps that.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when none does; contentEquals compares the CharSequence, so styled
     * text also matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds one photo through the image strip: the picker hands back a picture file. */
    static void addPhoto(Activity page, int stripId) throws Exception {
        RecyclerView strip = page.findViewById(stripId);
        // The strip fills after the page is shown, so this waits for its first child, which is the
        // tile that opens the picker.
        AppTestSupport.waitFor(() -> strip.getChildCount() > 0, 1000);
        strip.getChildAt(0).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("SelectPicStandInActivity"));
        File photo = new File(page.getCacheDir(), "contract.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×30 PNG to the cache dir, so the page gets a decodable file at the
            // path it is handed.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        // The picker result carries the selected paths as a string list under this key; here the
        // list holds one file.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // Waits until the adapter reports two items, which shows that the picked photo has joined
        // the strip.
        AppTestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 2, 3000);
    }

    /**
     * The bar must already be enabled, and its first child is the save button. After the request
     * on path arrives, the next started page must be IndexActivity and the form must be finishing;
     * the body of the last request on path is returned as JSON.
     */
    static JsonObject save(Activity page, int barId, ApiServer server, String path) {
        View bar = page.findViewById(barId);
        assertTrue(bar.isEnabled());
        ((ViewGroup) bar).getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> server.last(path) != null, 5000);
        Intent next = AppTestSupport.nextStarted(3000);
        assertTrue(next.getComponent().getClassName().endsWith("IndexActivity"));
        assertTrue(page.isFinishing());
        return JsonParser.parseString(server.last(path).body).getAsJsonObject();
    }

    @Test
    public void recordPaperIouWithPhoto() throws Exception {
        Activity page = open("hmiou://m.54jietiao.com/iou_create/paper_borrow_create_or_modic_receipt");
        View bar = page.findViewById(R.id.bottom_bar);
        type(page, R.id.tv_borrowerName, R.id.et_borrowerName, R.id.btn_confirm, "张三");
        type(page, R.id.tv_lenderName, R.id.et_lenderName, R.id.btn_confirm, "李四");
        // This row opens a choice sheet rather than an input screen; picking the money option
        // starts the amount input handled below.
        page.findViewById(R.id.tv_lendThingOrMoney).performClick();
        chooseInSheet("出借资金");
        Intent money = shadowOf(page).getNextStartedActivity();
        Activity input = AppTestSupport.launch(money);
        ((EditText) input.findViewById(R.id.et_lendMoney)).setText("5000");
        input.findViewById(R.id.btn_confirm).performClick();
        shadowOf(page).receiveResult(money, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // With names and amount given but no end date or photo yet, the save bar must still be
        // disabled.
        assertFalse(bar.isEnabled());
        pick(page, R.id.tv_endTime, "end_time", "2027.06.30");
        addPhoto(page, R.id.rv_paperBorrow_image);

        JsonObject req = save(page, R.id.bottom_bar, server, "/api/iou/front/v2/paperBorrow/create");
        assertEquals("张三", req.get("borrowerName").getAsString());
        assertEquals("李四", req.get("loanerName").getAsString());
        // The typed amount 5000 is sent as thingsName, as the string "5000".
        assertEquals("5000", req.get("thingsName").getAsString());
        // The dotted date from the picker is sent with dashes and a midnight time of 00:00:00.
        assertEquals("2027-06-30 00:00:00", req.get("scheduleReturnDate").getAsString());
        assertEquals("file-1", req.getAsJsonArray("attachFileList").get(0).getAsString());
        // The regex keeps only the word after resourceType= in the upload query, which must be
        // PaperBorrowOriginal for this form.
        assertEquals("PaperBorrowOriginal", server.last(UPLOAD).query.replaceAll(".*resourceType=(\\w+).*", "$1"));
    }

    /** Rent contract edit: an end-alert date stored as 1970-01-01 means none, so the row stays blank. */
    @Test
    public void rentContractEditShowsNoEndDateForUnset() {
        // The record is written to the local store before navigating, because the edit page loads
        // it by iou_id.
        com.hm.iou.dao.IouDataLoader.saveIous(java.util.Collections.singletonList(new com.google.gson.Gson().fromJson(
                "{\"iouId\":\"z1\",\"iouKind\":13,\"loanerName\":\"房东褚\",\"returnMode\":\"m3\",\"endAlertDate\":\"1970-01-01 00:00:00\"}", com.hm.iou.database.table.IouData.class)));
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/zfcontract_create_or_modic_receipt").putExtra("iou_id", "z1")
                .navigate(RuntimeEnvironment.getApplication());
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // Waiting for the landlord name proves the record has loaded, so the blank end-time check
        // below is not a look at an unfilled page.
        assertTrue(AppTestSupport.waitFor(() -> "房东褚".contentEquals(((TextView) page.findViewById(R.id.tv_zf_landlord_name)).getText()), 5000));
        // The row must be an empty string, not a formatted date.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_contract_end_time)).getText().toString());
    }

    @Test
    public void recordPaperReceiptWithPhoto() throws Exception {
        Activity page = open("hmiou://m.54jietiao.com/iou_create/paper_receive_create_or_modic_receipt");
        type(page, R.id.tv_paper_receive_maker_name, R.id.et_paper_receive_maker_name, R.id.btn_ok, "王五");
        type(page, R.id.tv_sender_name, R.id.et_sender_name, R.id.btn_ok, "赵六");
        pick(page, R.id.tv_send_time, "send_time", "2026.12.01");
        // After names and time alone the bar stays disabled, since neither a thing/money entry nor
        // a photo has been given.
        assertFalse(page.findViewById(R.id.create_bottom_bar).isEnabled());
        // Runs queued main-thread tasks before the row tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        page.findViewById(R.id.tv_send_thing_or_money).performClick();
        chooseInSheet("递交资金");
        // The money input is skipped: the amount comes back directly under send_money.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("send_money", "12800"));
        // The amount is shown with thousands grouping: 12800 reads as "12,800".
        assertEquals("12,800", ((TextView) page.findViewById(R.id.tv_send_thing_or_money)).getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Picking again, this time an item, replaces the money entry, which is why the save
        // request below carries the item name as thingsName.
        page.findViewById(R.id.tv_send_thing_or_money).performClick();
        chooseInSheet("递交物品");
        Intent thing = shadowOf(page).getNextStartedActivity();
        Activity input = AppTestSupport.launch(thing);
        ((EditText) input.findViewById(R.id.et_send_thing)).setText("笔记本电脑");
        input.findViewById(R.id.btn_ok).performClick();
        shadowOf(page).receiveResult(thing, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        addPhoto(page, R.id.rv_paper_receive_image);

        JsonObject req = save(page, R.id.create_bottom_bar, server, "/api/iou/front/v1/paperRecv/create");
        assertEquals("王五", req.get("brokerageName").getAsString());
        assertEquals("赵六", req.get("senderName").getAsString());
        assertEquals("笔记本电脑", req.get("thingsName").getAsString());
        // The dotted send date comes back as opDate with dashes and a 00:00:00 time.
        assertEquals("2026-12-01 00:00:00", req.get("opDate").getAsString());
        assertEquals("file-1", req.getAsJsonArray("attachFileList").get(0).getAsString());
    }

    /** Editing a synced paper receipt shows its date (opDate) as 递交时间, so it can be saved again. */
    @Test
    public void editPaperReceiptShowsItsDate() {
        // A server-side record whose opDate has both a date and a time of day.
        JsonObject iou = JsonParser.parseString("{\"iouId\":\"p8\",\"iouKind\":8,\"iouStatus\":3,\"loanerName\":\"王五\","
                + "\"borrowerName\":\"赵六\",\"thingsType\":0,\"thingsName\":\"电脑\",\"opDate\":\"2026-02-01 10:00:00\"}").getAsJsonObject();
        JsonObject sync = new JsonObject();
        sync.add("addOrUpdate", new com.google.gson.JsonArray());
        sync.getAsJsonArray("addOrUpdate").add(iou);
        // The sync reply lists the record under addOrUpdate, so the refresh stores it locally
        // before the edit page reads it.
        server.seed("/api/iou/front/v3/getIOUCacheV3", sync);
        // cache_refresh is opened with the edit route as its url extra, so the edit page is only
        // started after the refresh.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh")
                .putExtra("url", "hmiou://m.54jietiao.com/iou_create/paper_receive_create_or_modic_receipt?iou_id=p8")
                .navigate(RuntimeEnvironment.getApplication());
        // The first started page is the refresh screen; launching it leads to the edit page, which
        // is the second start.
        AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        TextView time = page.findViewById(R.id.tv_send_time);
        assertTrue(AppTestSupport.waitFor(() -> "赵六".contentEquals(((TextView) page.findViewById(R.id.tv_sender_name)).getText()), 5000));
        // Only the date part of opDate is shown, with dots; the time of day is dropped.
        assertEquals("2026.02.01", time.getText().toString());
        // The bar is enabled straight from the loaded record, with no input typed.
        assertTrue(page.findViewById(R.id.create_bottom_bar).isEnabled());
    }

    /** 房贷、房租合同的编辑页：金额行读作一个 ¥ 加金额（formatMoney 已写上 ¥）。 */
    @Test
    public void contractEditPagesShowEachAmountWithOneCurrencySign() {
        // One FD and one ZF record are saved together, so each page below finds its own record by
        // iou_id.
        IouDataLoader.saveIous(Arrays.asList(
                new Gson().fromJson("{\"iouId\":\"f5\",\"iouKind\":12,\"amount\":258000,\"exAmount\":3200,\"returnMode\":\"m1\",\"loanerName\":\"某银行\"}", IouData.class),
                new Gson().fromJson("{\"iouId\":\"z5\",\"iouKind\":13,\"amountPerMonth\":2500,\"exAmount\":7500,\"returnMode\":\"m3\",\"loanerName\":\"房东褚\"}", IouData.class)));
        Activity fd = open("hmiou://m.54jietiao.com/iou_create/fdcontract_create_or_modic_receipt?iou_id=f5");
        // The record loads after launch, so the test waits until the row shows some text before
        // comparing.
        assertTrue(AppTestSupport.waitFor(() -> shownRow(fd, R.id.tv_fd_total_money).length() > 0, 3000));
        // 258000 shows as ¥258,000; since shownRow joins every visible TextView of the row, a
        // second currency label would read as two signs.
        assertEquals("¥258,000", shownRow(fd, R.id.tv_fd_total_money));
        assertEquals("¥3,200", shownRow(fd, R.id.tv_every_time_back_money));
        Activity zf = open("hmiou://m.54jietiao.com/iou_create/zfcontract_create_or_modic_receipt?iou_id=z5");
        assertTrue(AppTestSupport.waitFor(() -> shownRow(zf, R.id.tv_every_month_back_money).length() > 0, 3000));
        assertEquals("¥2,500", shownRow(zf, R.id.tv_every_month_back_money));
        assertEquals("¥7,500", shownRow(zf, R.id.tv_every_time_back_money));
    }

    /** The visible texts of the row holding the view, run together as they read. */
    private static String shownRow(Activity page, int id) {
        // The view's parent is taken as the row; its direct TextView children that are VISIBLE are
        // joined in child order, and views nested deeper are not read.
        ViewGroup row = (ViewGroup) page.findViewById(id).getParent();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    /** Paper IOU, FD and ZF forms: each row's arrow opens the same input screen as its row. */
    @Test
    public void rowArrowsOpenWhatTheirRowsOpen() {
        String h = "hmiou://m.54jietiao.com/iou_create/";
        // Each form pairs a route with ids in row/arrow pairs: an even index is the row text and
        // the next index is that row's arrow.
        Object[][] forms = {
                {h + "paper_borrow_create_or_modic_receipt", new int[]{R.id.tv_borrowerName, R.id.iv_borrowerName, R.id.tv_lenderName,
                        R.id.iv_lenderName, R.id.tv_everyTimeBackMoney, R.id.iv_everyTimeBackMoney, R.id.tv_remark, R.id.iv_remark}},
                {h + "fdcontract_create_or_modic_receipt", new int[]{R.id.tv_fd_platform_name, R.id.iv_fd_platform_name, R.id.tv_borrower_name,
                        R.id.iv_borrower_name, R.id.tv_fd_total_money, R.id.iv_fd_total_money, R.id.tv_back_type, R.id.iv_back_type,
                        R.id.tv_every_time_back_money, R.id.iv_every_time_back_money}},
                {h + "zfcontract_create_or_modic_receipt", new int[]{R.id.tv_zf_landlord_name, R.id.iv_zf_landlord_name, R.id.tv_borrower_name,
                        R.id.iv_borrower_name, R.id.tv_every_month_back_money, R.id.iv_every_month_back_money, R.id.tv_back_type,
                        R.id.iv_back_type, R.id.tv_every_time_back_money, R.id.iv_every_time_back_money}}};
        for (Object[] form : forms) {
            Activity page = open((String) form[0]);
            int[] ids = (int[]) form[1];
            String[] opened = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                page.findViewById(ids[i]).performClick();
                // Idling lets any start that the click posts to the main looper happen before the
                // started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(page).getNextStartedActivity();
                // null means the tap started nothing; popping after every tap keeps one view's
                // start from being read as the next view's.
                opened[i] = started == null ? null : started.getComponent().getClassName();
            }
            // Steps through the pairs: the row must open a page, and the arrow must open the same
            // class. The failure message names the route and the arrow's resource entry.
            for (int i = 0; i < ids.length; i += 2) {
                assertNotNull(opened[i]);
                assertEquals(form[0] + " " + page.getResources().getResourceEntryName(ids[i + 1]), opened[i], opened[i + 1]);
            }
        }
    }
}
