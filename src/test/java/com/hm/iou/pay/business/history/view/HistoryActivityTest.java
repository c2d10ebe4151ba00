/*
 * Checks that the history route opens the time card history page and that the page renders the
 * seeded sections, each a title with time and type rows, or shows the server's error on its
 * loading view. Each test resets the shared server first.
 */
package com.hm.iou.pay.business.history.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static final String HISTORY = "/pay/iou/v1/getTimeCardHistory";

    private ApiServer server;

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
     * Asserts the started intent's class before launching it, so a wrong route target fails here
     * rather than later on a missing view.
     */
    private HistoryActivity openByRoute() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/history").navigate(RuntimeEnvironment.getApplication());
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    @Test
    public void routeOpensHistoryGroupedBySection() {
        server.seed(HISTORY, "[{\"title\":\"2020年1月\",\"list\":[{\"time\":\"01-05 10:00\",\"type\":\"购买10次\"},"
                + "{\"time\":\"01-06 11:00\",\"type\":\"签约-1次\"}]}]");
        HistoryActivity page = openByRoute();
        // Waits for the last row's text, then checks the section title and the first row's fields
        // in one screen dump.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("签约-1次"), 5000));
        String shown = AppTestSupport.describe(page);
        assertTrue(shown, shown.contains("2020年1月") && shown.contains("购买10次") && shown.contains("01-05 10:00"));
    }

    @Test
    public void loadFailureShowsRetry() {
        // A 500 reply's message is expected as the loading view's content description.
        server.seed(HISTORY, 500, "服务异常", null);
        HistoryActivity page = openByRoute();
        assertTrue(AppTestSupport.waitFor(() -> "服务异常".contentEquals(
                String.valueOf(page.findViewById(R.id.loading_init_view).getContentDescription())), 5000));
    }
}
