/*
 * Covers the audit-failure page opened by route with arb_no in the route's query. The page loads
 * failure reasons from REASON and lists them. When retry is allowed, its bottom button cancels the
 * application and leads through ArbitramentIndexActivity to InputApplyInfoActivity. Each step is
 * checked both on screen and in the requests the ApiServer recorded, and the server is reset
 * before every test.
 */
package com.hm.arbitrament.business.fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.arbitrament.R;
import com.hm.iou.AppTestSupport;
import com.hm.iou.router.Router;
import com.hm.arbitrament.business.apply.view.InputApplyInfoActivity;
import com.hm.arbitrament.business.index.ArbitramentIndexActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuditFailActivityTest {

    private static final String REASON = "/api/arb/v1/getSubmitBackFailReason";
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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
     * Navigates from the Application context, then launches whatever activity the route started
     * within two seconds; the arb_no value here is what the page later sends as arbApplyNo.
     */
    private Activity open() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/audit_fail?arb_no=a1").navigate(app);
        return AppTestSupport.launch(AppTestSupport.nextStarted(2000));
    }

    @Test
    public void showsReasonsAndResubmitsToArbitramentPage() {
        // Both reasons are expected in a single text, joined by a newline.
        server.seed(REASON, new Gson().fromJson("{\"canRetry\":true,\"reasonList\":[\"材料不全\",\"金额不符\"]}", Object.class));
        Activity page = open();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("材料不全\n金额不符"), 5000));
        assertEquals("arbApplyNo=a1", server.last(REASON).query);

        // 重新提交撤销本次申请，仲裁首页按编号查到借条，打开该借条的申请页
        server.seed("/api/arb/v1/getArbPageIndex", "{\"status\":0,\"iouId\":\"i1\",\"justiceId\":\"j1\"}");
        ((ViewGroup) page.findViewById(R.id.hbv_bottom)).getChildAt(0).performClick();
        // One click must send the cancel request, start the index page and make the audit page
        // finish itself.
        Intent index = AppTestSupport.nextStarted(5000);
        assertEquals(ArbitramentIndexActivity.class.getName(), index.getComponent().getClassName());
        String body = server.last("/api/arb/v1/cancel").body;
        assertTrue(body, body.contains("\"arbApplyNo\":\"a1\"") && body.contains("\"withdrawType\":1"));
        assertTrue(page.isFinishing());
        AppTestSupport.launch(index);
        // Once launched, the index page looks up the same number; with the seeded status 0 it
        // starts the apply page, which asks for money data using the seeded iouId and justiceId.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/arb/v1/getArbPageIndex") != null, 5000));
        assertEquals("{\"arbApplyNo\":\"a1\"}", server.last("/api/arb/v1/getArbPageIndex").body);
        Intent apply = AppTestSupport.nextStarted(5000);
        assertEquals(InputApplyInfoActivity.class.getName(), apply.getComponent().getClassName());
        AppTestSupport.launch(apply);
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/arb/v1/getArbMoneyData") != null, 5000));
        assertEquals("{\"iouId\":\"i1\",\"justiceId\":\"j1\"}", server.last("/api/arb/v1/getArbMoneyData").body);
    }

    @Test
    public void noRetryHidesButtonAndErrorShowsOnLoadingView() {
        server.seed(REASON, new Gson().fromJson("{\"canRetry\":false}", Object.class));
        Activity page = open();
        // With canRetry false, the test waits for layout_xx to show and then checks that the
        // bottom bar is gone.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.layout_xx).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, page.findViewById(R.id.hbv_bottom).getVisibility());

        // A 500 answer with a message makes a freshly opened page put that message on the loading
        // view's content description.
        server.seed(REASON, 500, "暂无记录", null);
        Activity failed = open();
        assertTrue(AppTestSupport.waitFor(() -> "暂无记录".contentEquals(
                String.valueOf(failed.findViewById(R.id.layout_loading).getContentDescription())), 5000));
    }
}
