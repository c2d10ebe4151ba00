/*
 * Runs the credit-card backup page under Robolectric, from the router link through to the save
 * request. The platform row hands its choice back by itself, but the other rows each open an input
 * page whose result the test passes back by hand through input. The test then reads the save
 * request back from the local ApiServer. The server is shared by the class and reset before each
 * test, so server.last only sees requests made by the running test. The save bar is checked twice,
 * first disabled before the repay day is chosen and then enabled after it.
 */
package com.hm.iou.create.business.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.create.R;
import com.hm.iou.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 信用卡备份：从路由打开，选发卡平台、在数字键盘上输卡号后四位、填额度、选账单日和还款日，保存请求带上这些内容。 */
@RunWith(RobolectricTestRunner.class)
public class CardCreateTest {

    /**
     * Save endpoint of the page; the test finds the request by this path in the server's record.
     */
    private static final String CREATE = "/api/iou/front/v1/bankCard/create";
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any page is built; setUp asks for it again and resets it for each
        // test.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clears requests recorded by earlier tests, so a null from server.last(CREATE) means this
        // test sent nothing.
        server.reset();
    }

    /** Taps a row, lets the input screen it opens do its part, and hands its result back. */
    private static void input(Activity page, int rowId, java.util.function.Consumer<Activity> fill) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer turn back on
        page.findViewById(rowId).performClick();
        // The intent the row click just started; the same object is passed to receiveResult below,
        // so the page can match the answer to its own request.
        Intent started = shadowOf(page).getNextStartedActivity();
        Activity input = AppTestSupport.launch(started);
        fill.accept(input);
        // The input page must have finished itself, which shows it accepted the value and set its
        // result.
        assertTrue(input.isFinishing());
        // Robolectric does not deliver results between activities by itself; this hands the input
        // page's code and data to the page's onActivityResult, which fills the row.
        shadowOf(page).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** Clicks the control showing this text under root (a key of the keyboard, a row of a sheet). */
    private static void tap(View root, String text) {
        // Views built off screen have no size yet, and views made only during layout would not
        // exist; measuring to 1080 wide and at most 1920 high lays them out before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        View item = find(root, text);
        assertNotNull(text, item);
        // The matching label may sit inside the view that owns the click listener, so this climbs
        // parents until it reaches a clickable one.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * Depth-first, in pre-order; returns the first TextView whose text equals the given string
     * character for character, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition also stops at leaf views, which have no children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pickDay(Activity input, String day, int okId) {
        // The day list is shown in a dialog, so the search runs over the latest dialog's window;
        // the confirm button id differs between the bill-day and repay-day pages.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), day);
        input.findViewById(okId).performClick();
    }

    @Test
    public void recordCreditCard() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/card_create_or_modic_receipt")
                .navigate(RuntimeEnvironment.getApplication());
        // The router starts the page from the application; the intent is waited for up to 3000 ms
        // and then launched.
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        View bar = page.findViewById(R.id.hmbottombar_submit);

        page.findViewById(R.id.cl_platform).performClick();
        Activity platform = AppTestSupport.launch(shadowOf(page).getNextStartedActivity());
        ((EditText) platform.findViewById(R.id.et_search)).setText("招商银行");
        // No receiveResult is needed here: the name appears on the page as soon as the picker
        // confirms, so the picker passes its choice by some channel other than the activity
        // result.
        platform.findViewById(R.id.tv_ok).performClick();
        assertEquals("招商银行", ((TextView) page.findViewById(R.id.tv_card_name)).getText().toString());

        input(page, R.id.rl_card_no, in -> {
            // The keyboard is the second child of the input page's content frame.
            View keyboard = ((ViewGroup) in.findViewById(android.R.id.content)).getChildAt(1);
            // Keys 6, 2, 2 give "622"; delete drops the last 2, leaving "62"; 2 and 5 then give
            // "6225", which the page shows masked as "****6225".
            for (String key : new String[]{"6", "2", "2", "删除", "2", "5"}) {
                tap(keyboard, key);
            }
            in.findViewById(R.id.btn_submit).performClick();
        });
        assertEquals("****6225", ((TextView) page.findViewById(R.id.tv_card_no)).getText().toString());
        input(page, R.id.rl_card_credit_limit, in -> {
            ((EditText) in.findViewById(R.id.et_limit)).setText("50000");
            in.findViewById(R.id.btn_confirm).performClick();
        });
        // The page shows 50000 with a currency sign and thousands grouping, while the request
        // still carries the plain number.
        assertEquals("¥ 50,000", ((TextView) page.findViewById(R.id.tv_card_credit_limit)).getText().toString());
        input(page, R.id.rl_bill_day, in -> pickDay(in, "5日", R.id.btn_confirm));

        // 还款日未选：保存栏不可用，点了也不发请求
        assertFalse(bar.isEnabled());
        ((ViewGroup) bar).getChildAt(0).performClick();
        // A condition that never holds makes this a fixed 300 ms wait, long enough for a stray
        // request to show up before the check that none did.
        AppTestSupport.waitFor(() -> false, 300);
        assertNull(server.last(CREATE));

        input(page, R.id.rl_repay_day, in -> pickDay(in, "23日", R.id.bt_ok));
        assertTrue(bar.isEnabled());
        ((ViewGroup) bar).getChildAt(0).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(CREATE) != null, 5000));
        JsonObject req = JsonParser.parseString(server.last(CREATE).body).getAsJsonObject();
        assertEquals("招商银行", req.get("agencyName").getAsString());
        assertEquals("6225", req.get("bankCard").getAsString());
        assertEquals(50000, req.get("creditLimit").getAsInt());
        // "5日" and "23日" from the two day sheets arrive as the integers 5 and 23.
        assertEquals(5, req.get("statementDay").getAsInt());
        assertEquals(23, req.get("returnDatePerMonth").getAsInt());
        // After a successful save the page starts an IndexActivity and finishes itself.
        assertTrue(AppTestSupport.nextStarted(3000).getComponent().getClassName().endsWith("IndexActivity"));
        assertTrue(page.isFinishing());
    }
}
