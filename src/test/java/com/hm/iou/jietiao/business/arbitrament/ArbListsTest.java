/*
 * Tests the two arbitration lists against the fake API server. They are the defendable-IOU list,
 * opened by its route or directly, and the defence records with their retry. Clicking a row opens
 * the arbitration index page, which posts the row's ids to getArbPageIndex, forwards by the
 * returned status and then finishes itself; throughIndex follows that hop. Each test starts from a
 * reset server and a fresh host activity, so seeds never carry over.
 */
package com.hm.iou.jietiao.business.arbitrament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apiserver.ApiServer;

import com.hm.arbitrament.business.index.ArbitramentIndexActivity;
import com.hm.arbitrament.business.progress.view.ArbProgressActivity;
import com.hm.arbitrament.business.submit.ArbitramentSubmitActivity;
import com.hm.iou.AppTestSupport;
import com.hm.iou.jietiao.R;
import com.hm.iou.router.Router;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Arbitration lists: IOUs that can be defended (route iou/can_arb_iou_list) and the defence records. */
@RunWith(RobolectricTestRunner.class)
public class ArbListsTest {

    /**
     * Both fields are recreated in setUp before every test.
     */
    private ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Waits until at least index + 1 rows are laid out before clicking. If that times out,
     * getChildAt returns null and the click throws, which fails the test. The index counts
     * laid-out children, not adapter positions.
     */
    private static void clickRow(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> list.getChildCount() > index, 3000);
        list.getChildAt(index).performClick();
    }

    /** arbitrament/index asks the state of the arbitration, then opens its page and closes. */
    private static Intent throughIndex() {
        // The index page must be the first activity started after the click.
        Intent index = AppTestSupport.nextStarted(2000);
        assertEquals(ArbitramentIndexActivity.class.getName(), index.getComponent().getClassName());
        Activity page = AppTestSupport.launch(index);
        // Waiting for the index page to finish makes sure the intent read next is the one it
        // forwarded to.
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        return AppTestSupport.nextStarted(5000);
    }

    @Test
    public void defendableIousListFromItsRouteStartsAnArbitrament() {
        // Two defendable IOUs are seeded; the second row carries i2 and j2.
        server.seed("/api/arb/defend/v1/canDefendIous",
                "[{\"iouId\":\"i1\",\"justiceId\":\"j1\",\"borrowerName\":\"赵一\",\"loanerName\":\"钱二\",\"amount\":300},"
                        + "{\"iouId\":\"i2\",\"justiceId\":\"j2\",\"borrowerName\":\"孙三\",\"loanerName\":\"李四\",\"amount\":500}]");
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/can_arb_iou_list").navigate(host);
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(CanArbIouListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("孙三"), 5000));
        assertTrue(AppTestSupport.describe(activity).contains("赵一"));

        // an application waiting for its fee opens the submit page
        server.seed("/api/arb/v1/getArbPageIndex", "{\"status\":1,\"arbApplyNo\":\"A-9\"}");
        // Row 1 is the second entry, so the index request must carry i2 and j2, as checked below.
        clickRow(activity, 1);
        Intent started = throughIndex();
        assertEquals(ArbitramentSubmitActivity.class.getName(), started.getComponent().getClassName());
        // The application number from the index answer is passed on as "arb_no".
        assertEquals("A-9", started.getStringExtra("arb_no"));
        // Only the two ids are posted, because a defendable IOU has no application number yet.
        assertEquals("{\"iouId\":\"i2\",\"justiceId\":\"j2\"}", server.last("/api/arb/v1/getArbPageIndex").body);
    }

    @Test
    public void defendableIousErrorWithNothingShownFillsTheLoadingView() {
        // The server answers 500 with a message and no data.
        server.seed("/api/arb/defend/v1/canDefendIous", 500, "服务繁忙", null);
        // Launched with an explicit intent; routing to this page is covered by the test above.
        Activity activity = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CanArbIouListActivity.class));
        View loading = activity.findViewById(R.id.loading_view);
        // The loading view reports the error through its content description, so that is the value
        // polled.
        assertTrue(AppTestSupport.waitFor(() -> "服务繁忙".equals(loading.getContentDescription()), 5000));
    }

    @Test
    public void defenceRecordsOpenTheArbitrationOfARecord() {
        // a refusal shows its message with a retry
        server.seed("/api/arb/defend/v1/logs", 500, "服务繁忙", null);
        Activity activity = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ArbRecordListActivity.class));
        // The described text must contain the message followed by a line break, and the retry
        // label.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("服务繁忙\n") && AppTestSupport.describe(activity).contains("重试"), 5000));
        server.seed("/api/arb/defend/v1/logs",
                "[{\"arbApplyNo\":\"A-1\",\"arbStatus\":\"审理中\",\"arbStatusColor\":\"#FF9800\",\"arbTime\":\"2026-03-04 10:00:00\","
                        + "\"arbWay\":\"网络仲裁\",\"iouId\":\"i7\",\"justiceId\":\"j7\"},"
                        + "{\"arbApplyNo\":\"A-2\",\"arbStatus\":\"已结案\",\"arbStatusColor\":\"#4CAF50\",\"arbTime\":\"2026-01-02 10:00:00\","
                        + "\"arbWay\":\"网络仲裁\",\"iouId\":\"i8\",\"justiceId\":\"j8\"}]");
        // Clicking the loading view retries, and this time the server returns the two records
        // seeded just above.
        activity.findViewById(R.id.hm_loading_view).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("已结案"), 5000));
        assertTrue(AppTestSupport.describe(activity).contains("审理中"));

        // an arbitration under way shows its progress steps
        server.seed("/api/arb/v1/getArbPageIndex", "{\"status\":3}");
        server.seed("/api/arb/v1/getProgress", "{\"stepList\":[{\"title\":\"提交申请\",\"desc\":\"2026-03-04\"},{\"title\":\"仲裁审理\",\"desc\":\"审理中\"}]}");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The detail button of the first row, record A-1, sends that record through the index
        // page.
        list.getChildAt(0).findViewById(R.id.btn_detail).performClick();
        Intent started = throughIndex();
        // Unlike a defendable IOU, a record also posts its arbApplyNo.
        assertEquals("{\"iouId\":\"i7\",\"justiceId\":\"j7\",\"arbApplyNo\":\"A-1\"}", server.last("/api/arb/v1/getArbPageIndex").body);
        assertEquals(ArbProgressActivity.class.getName(), started.getComponent().getClassName());
        Activity progress = AppTestSupport.launch(started);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(progress).contains("仲裁审理"), 5000));
        String shown = AppTestSupport.describe(progress);
        assertTrue(shown, shown.contains("提交申请") && shown.contains("审理中"));
        // The progress request carries the application number as a query parameter, not a body.
        assertEquals("arbApplyNo=A-1", server.last("/api/arb/v1/getProgress").query);

        // the record opens its electronic IOU (kind 11)
        list.getChildAt(1).findViewById(R.id.layout_root).performClick();
        started = AppTestSupport.nextStarted(2000);
        // Clicking the whole second row opens the electronic IOU detail with that record's iouId,
        // i8.
        assertTrue(started.getComponent().getClassName().endsWith("ElecBorrowDetailV2Activity"));
        assertEquals("i8", started.getStringExtra("iou_id"));
    }
}
