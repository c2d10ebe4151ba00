/*
 * Checks the refund progress screen end to end: a route navigation that carries an arbitration
 * number starts MoneyBackProgressActivity, and its request to the local ApiServer gets a seeded
 * amount and two steps. The test reads the rendered view tree through AppTestSupport.describe,
 * then checks both what is shown and the query string the page sent.
 */
package com.hm.arbitrament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;

import com.hm.arbitrament.business.progress.view.MoneyBackProgressActivity;
import com.hm.iou.AppTestSupport;
import com.hm.iou.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyBackProgressTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void showsTheSeededRefundSteps() throws Exception {
        ApiServer server = AppTestSupport.server();
        // reset drops seeds and recorded requests from earlier tests, so last() below can only see
        // this test's request.
        server.reset();
        server.seed("/api/arb/v1/getRefundStep", "{\"refundAmount\":\"¥50.00\",\"stepList\":["
                + "{\"title\":\"申请退款\",\"time\":\"2026-01-01 10:00\",\"finished\":true},"
                + "{\"title\":\"退款到账\",\"desc\":\"1-3个工作日\",\"finished\":false}]}");
        Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/money_back_progress")
                .putExtra("arb_no", "ARB-1").navigate(Robolectric.setupActivity(Activity.class));
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(MoneyBackProgressActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppTestSupport.launch(intent);
        // The page joins a step's title and desc in full-width parentheses, so the seeded "退款到账"
        // and "1-3个工作日" must show as one line.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("退款到账（1-3个工作日）"), 5000));
        String shown = AppTestSupport.describe(page);
        // shown is passed as the failure message, so a failed check prints the whole screen.
        assertTrue(shown, shown.contains("¥50.00") && shown.contains("申请退款") && shown.contains("2026-01-01 10:00"));
        // The arb_no extra reaches the server as arbApplyNo in the query.
        assertEquals("arbApplyNo=ARB-1", server.last("/api/arb/v1/getRefundStep").query);
    }
}
