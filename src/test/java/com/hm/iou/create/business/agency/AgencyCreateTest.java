/*
 * Fills in and saves an agency IOU through the real screens. The route opens the form, each
 * field's row opens an input screen whose result is fed back with receiveResult, and date rows are
 * answered with a result directly. Saving is checked twice before it succeeds: while the end date
 * is missing the bottom bar is disabled, and equal dates produce a tip with no request. The final
 * request body is then parsed and checked field by field, followed by the start of an
 * IndexActivity.
 */
package com.hm.iou.create.business.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.create.R;
import com.hm.iou.router.Router;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 代垫委托：从路由打开，填平台、借款人、金额、还款方式、每次还款额和两个日期，保存的请求带上这些值。 */
@RunWith(RobolectricTestRunner.class)
public class AgencyCreateTest {

    /**
     * Seeded with "a-1" as the answer to the save.
     */
    private static final String CREATE = "/api/iou/front/v2/agency/create";

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** Taps a row, types into the input screen it opens, confirms, and hands the result back. */
    private static void type(Activity page, int rowId, int fieldId, String text) {
        tap(page, rowId);
        // The input screen's intent is taken from the form's own started list, so this tap must
        // have started it.
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity input = AppTestSupport.launch(started);
        ((EditText) input.findViewById(fieldId)).setText(text);
        input.findViewById(R.id.btn_ok).performClick();
        // Results are handed back by hand, because Robolectric does not deliver them between these
        // activities on its own.
        shadowOf(page).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** ButterKnife's click listener takes the next click only after the main looper has run. */
    private static void tap(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    private static void pickDate(Activity page, int rowId, String key, String date) {
        tap(page, rowId);
        // The picker screen is never launched; its intent is only consumed, and a result carrying
        // the key and the date is returned in its place.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(key, date));
    }

    /**
     * Save is the first child of the bottom bar.
     */
    private static void save(Activity page) {
        ((ViewGroup) page.findViewById(R.id.bottom_navi_bar)).getChildAt(0).performClick();
    }

    @Test
    public void createAgencyIou() throws Exception {
        ApiServer server = AppTestSupport.server();
        server.reset();
        server.seed(CREATE, "a-1");
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/agency_create_or_modic_receipt").navigate(RuntimeEnvironment.getApplication());
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));

        type(page, R.id.tv_loaner, R.id.et_borrower_name, "好借平台");
        // The borrower row's arrow icon opens the same input screen that a row tap does.
        type(page, R.id.iv_borrower_right_arr, R.id.et_borrower_name, "张三");
        type(page, R.id.tv_borrow_amount, R.id.et_borrow_money, "5000");
        type(page, R.id.tv_return_money_per_time, R.id.et_return_money, "500");
        tap(page, R.id.rl_return_way);
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity ways = AppTestSupport.launch(started);
        RecyclerView list = ways.findViewById(R.id.rv_return_way);
        // The return-way list gets a second to show its five rows; row 2 is the choice that must
        // come out as returnMode "m3".
        AppTestSupport.waitFor(() -> list.getChildCount() == 5, 1000);
        list.getChildAt(2).findViewById(R.id.tv_return_way_name).performClick();
        shadowOf(page).receiveResult(started, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        pickDate(page, R.id.tv_latest_return_day, "return_time", "2027-03-15");

        // 合同到期日未填：不能保存
        assertFalse(page.findViewById(R.id.bottom_navi_bar).isEnabled());
        // This tap happens while the bar is disabled, and the later null check shows that no
        // request was made.
        save(page);
        // 最近归还日不早于合同到期日：代码自己的提示，不发请求
        pickDate(page, R.id.tv_end_alert_date, "end_date", "2027-03-15");
        save(page);
        ArrayList<View> tips = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tips, "最近归还日不能大于合同到期日", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tips.size());
        // The 200 ms pause gives any stray request time to arrive before the test asserts that
        // none was sent.
        AppTestSupport.waitFor(() -> false, 200);
        assertNull(server.last(CREATE));

        pickDate(page, R.id.iv_end_alert_date_arr, "end_date", "2028-03-15");
        save(page);
        // With an end date later than the repayment date, the save goes through.
        assertTrue(AppTestSupport.waitFor(() -> server.last(CREATE) != null, 5000));
        JsonObject req = JsonParser.parseString(server.last(CREATE).body).getAsJsonObject();
        assertEquals("好借平台", req.get("agencyName").getAsString());
        assertEquals(4, req.get("agencyType").getAsInt());
        assertEquals("张三", req.get("borrowerName").getAsString());
        assertEquals(5000, req.get("amount").getAsInt());
        assertEquals("m3", req.get("returnMode").getAsString());
        assertEquals(500, req.get("amountPerMonth").getAsInt());
        // Dates picked as day strings are sent with " 00:00:00" appended.
        assertEquals("2027-03-15 00:00:00", req.get("recentPaymentDate").getAsString());
        assertEquals("2028-03-15 00:00:00", req.get("endAlertDate").getAsString());
        // After a save, the form starts an IndexActivity and finishes itself.
        assertTrue(AppTestSupport.nextStarted(3000).getComponent().getClassName().endsWith("IndexActivity"));
        assertTrue(page.isFinishing());
    }
}
