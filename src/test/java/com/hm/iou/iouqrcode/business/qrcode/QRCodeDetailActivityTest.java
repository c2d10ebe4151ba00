/*
 * Robolectric tests of the borrowing QR-code detail page against a local ApiServer. Each test
 * seeds the getDetail response, then `open` launches the page with code id c1 and waits until the
 * request has been recorded. One test checks the filled-in fields and the query sent, and the
 * other checks the expired case, where only a toast appears.
 */
package com.hm.iou.iouqrcode.business.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.iouqrcode.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDetailActivityTest {

    private static final String DETAIL_PATH = "/api/iou/borrowcode/v1/getDetail";

    private ApiServer server;

    /**
     * Starts the shared server once for the class; setUp then clears its seeds and records before
     * each test.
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
     * The seed must come before this call, because the page requests the detail while it is
     * created and this waits (up to 5 s) only for the request, not for the page to fill.
     */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeDetailActivity.class);
        intent.putExtra("qr_code_id", "c1");
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> server.last(DETAIL_PATH) != null, 5000));
        return activity;
    }

    @Test
    public void showsTheCodeDetail() {
        server.seed(DETAIL_PATH, "{\"result\":0,\"detail\":{\"nickName\":\"老王\",\"showId\":\"88\",\"amount\":\"1000\","
                + "\"deadline\":30,\"interest\":0,\"overdueInterestType\":9}}");
        Activity activity = open();
        TextView interest = activity.findViewById(R.id.tv_total_interest);
        // Interest 0 shows as the interest-free label, and the page's id goes out as the query
        // code=c1.
        assertTrue(AppTestSupport.waitFor(() -> "利息合计：免息".equals(interest.getText().toString()), 5000));
        assertEquals("code=c1", server.last(DETAIL_PATH).query);
        assertEquals("金主昵称：老王", ((TextView) activity.findViewById(R.id.tv_borrow_nickname)).getText().toString());
        // overdueInterestType 9 is shown as a per-ten-thousand rate of 9.
        assertEquals("逾期利息：万分之9", ((TextView) activity.findViewById(R.id.tv_overdue_interest_rate)).getText().toString());
    }

    @Test
    public void expiredCodeOnlyTellsTheUser() {
        // result 1 marks an expired code: a toast appears and tv_name stays empty.
        server.seed(DETAIL_PATH, "{\"result\":1}");
        Activity activity = open();
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        // The toast's text view comes from com.hm.iou.R, the app's resources, while the page's own
        // views use this module's R.
        assertEquals("共享码已经过期了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hm.iou.R.id.textView)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }
}
