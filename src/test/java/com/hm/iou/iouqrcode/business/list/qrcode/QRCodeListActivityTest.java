/*
 * Robolectric tests of the borrowing QR-code list against a local ApiServer. Each test seeds the
 * list response, opens the page through its Router URI, reads the started intent and launches it.
 * The tests then check the list request body, how each row is drawn, the contract-list jump, and
 * the operate calls that stop a code (way 1) or save a finished one as history (way 2). The server
 * is started once for the class, and setUp resets it so that one test's seeds and records don't
 * reach the next.
 */
package com.hm.iou.iouqrcode.business.list.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 2000dp-tall screen lets both seeded rows be laid out as children at once, which rowText
 * relies on when it reads rows by child index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QRCodeListActivityTest {

    private static final String LIST_PATH = "/api/iou/borrowcode/v1/borrowCodelist";
    private static final String OPERATE_PATH = "/api/iou/borrowcode/v1/operate";

    private ApiServer server;

    /**
     * Gets the shared server once before any test runs, so it is already up when setUp fetches it
     * again and resets it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
    }

    /**
     * Seeds two codes, c1 with status 0 and c2 with status 1, before the page loads so the first
     * request gets them; the Router navigation only starts an intent, so it is captured (waiting
     * up to 2000 ms), checked and then launched.
     */
    private Activity openList() {
        server.seed(LIST_PATH, "{\"historyTab\":1,\"total\":2,\"list\":["
                + "{\"code\":\"c1\",\"amount\":\"1000\",\"deadline\":30,\"interest\":0,\"status\":0,\"allRepay\":1000},"
                + "{\"code\":\"c2\",\"amount\":\"800\",\"deadline\":60,\"interest\":20,\"status\":1,\"allRepay\":820}]}");
        Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qrcode_list").navigate(RuntimeEnvironment.getApplication());
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(QRCodeListActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    /**
     * The child index equals the adapter position only while every row is on screen and the list
     * is unscrolled, which the tall screen keeps true.
     */
    private static String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSeededCodesAndStopsOne() {
        Activity page = openList();
        RecyclerView rv = page.findViewById(R.id.rv_qr_code);
        // The list loads asynchronously, so the test waits up to 5 s for both rows before reading
        // them.
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 5000));
        JsonObject req = JsonParser.parseString(server.last(LIST_PATH).body).getAsJsonObject();
        // The first load asks for page 1 of the non-history list.
        assertEquals(1, req.get("page").getAsInt());
        assertEquals(false, req.get("history").getAsBoolean());
        assertEquals("发布中", rowText(rv, 0, R.id.tv_status));
        assertEquals("出借金额：¥1000", rowText(rv, 0, R.id.tv_borrower_amount));
        // Interest 0 is shown as the interest-free label, while c2's interest 20 below is shown as
        // ¥20; status 0 and status 1 map to the two different status texts.
        assertEquals("利息合计：免息", rowText(rv, 0, R.id.tv_interest_value));
        assertEquals("已完成", rowText(rv, 1, R.id.tv_status));
        assertEquals("利息合计：¥20", rowText(rv, 1, R.id.tv_interest_value));

        // 借条列表 opens the received contracts of that code
        rv.getChildAt(0).findViewById(R.id.tv_contract_list).performClick();
        Intent contracts = AppTestSupport.nextStarted(2000);
        assertTrue(contracts.getComponent().getClassName(), contracts.getComponent().getClassName().endsWith(".ReceiveContractListActivity"));
        // The contract list gets the row's code under "qr_code_id".
        assertEquals("c1", contracts.getStringExtra("qr_code_id"));

        // menu of the code being published: stop it
        rv.getChildAt(0).findViewById(R.id.iv_history_menu).performClick();
        // Stopping goes through the first menu entry and then the dialog's negative button, which
        // is the one that sends the stop request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_more_operate1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(OPERATE_PATH) != null, 5000));
        JsonObject op = JsonParser.parseString(server.last(OPERATE_PATH).body).getAsJsonObject();
        assertEquals("c1", op.get("code").getAsString());
        // Stopping sends the row's code with way 1, and the row then shows the finished status in
        // place without a reload.
        assertEquals(1, op.get("way").getAsInt());
        assertTrue(AppTestSupport.waitFor(() -> "已完成".equals(rowText(rv, 0, R.id.tv_status)), 5000));
    }

    @Test
    public void finishedCodeIsSavedAsHistoryAndLeavesTheList() {
        Activity page = openList();
        RecyclerView rv = page.findViewById(R.id.rv_qr_code);
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 5000));
        // Row 1 is the finished code c2; its second menu entry sends way 2 with no confirming
        // dialog.
        rv.getChildAt(1).findViewById(R.id.iv_history_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_more_operate2).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(OPERATE_PATH) != null, 5000));
        JsonObject op = JsonParser.parseString(server.last(OPERATE_PATH).body).getAsJsonObject();
        assertEquals("c2", op.get("code").getAsString());
        assertEquals(2, op.get("way").getAsInt());
        // Once it is saved as history, c2 leaves the list, so the one row left is c1, still
        // publishing.
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 1, 5000));
        assertEquals("发布中", rowText(rv, 0, R.id.tv_status));
    }

    @Test
    public void failedFirstLoadShowsTheServersMessage() {
        // A 500 reply carrying a message and no body stands for a failed first load.
        server.seed(LIST_PATH, 500, "服务繁忙", null);
        Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qrcode_list").navigate(RuntimeEnvironment.getApplication());
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        android.view.View loading = page.findViewById(R.id.loadingView);
        // The loading view stays visible and holds the server's message as its content
        // description.
        assertTrue(AppTestSupport.waitFor(() -> "服务繁忙".contentEquals(String.valueOf(loading.getContentDescription())), 5000));
        assertEquals(android.view.View.VISIBLE, loading.getVisibility());
    }
}
