/*
 * Tests the time card page reached by route, which loads the sign counts and the card package list
 * from two seeded endpoints, and the locked-sign list page it opens, which loads from a third. The
 * first test checks the counts and the list, then taps three buttons in turn and checks which page
 * each starts, launching only the locked-sign list to read its row. The second test checks that a
 * server error on the package list and an empty locked list are both reported through the loading
 * views' content descriptions.
 */
package com.hm.iou.pay.business.expend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.pay.business.history.view.HistoryActivity;
import com.hm.iou.pay.business.locksign.view.LockSignListActivity;
import com.hm.iou.pay.business.timecard.view.TimeCardRechargeActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpendActivityTest {

    /**
     * SIGN_NUM feeds the two counters, CARDS the time card list and LOCKED the locked-sign list
     * page.
     */
    private static final String SIGN_NUM = "/api/iou/consumer/v1/getSignNum";
    private static final String CARDS = "/pay/iou/package/v1/getTimeCardPackages";
    private static final String LOCKED = "/api/iou/consumer/v1/getLockSignList";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /** Route pay/time_card, as the left menu's 我的次卡 opens it. */
    private Activity openTimeCards() {
        // The route only starts an intent; launch builds the activity from the next started
        // intent.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/time_card").navigate(RuntimeEnvironment.getApplication());
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    /**
     * Returns null instead of throwing when the view is absent, so waitFor conditions keep polling
     * while the view is not there yet.
     */
    private static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsSignCountsTimeCardsAndOpensRecordsLockedSignsAndRecharge() {
        server.seed(SIGN_NUM, "{\"useSignNum\":5,\"lockSignNum\":2}");
        server.seed(CARDS, "[{\"packageId\":\"p1\",\"timeCardContent\":\"10次卡\",\"timeCardDiscounts\":\"9元\"}]");
        server.seed(LOCKED, "[{\"contractId\":\"C001\",\"title\":\"借条-李四\",\"statusDesc\":\"待对方签署\","
                + "\"startTime\":\"2020-01-05\",\"endTime\":\"2020-01-12\",\"lockSignNum\":2}]");
        Activity page = openTimeCards();
        assertTrue(AppTestSupport.waitFor(() -> "5".equals(text(page, R.id.tv_can_use_num)), 5000));
        assertEquals("2", text(page, R.id.tv_disabled_num));
        // The sign count request must carry an iouKind parameter; only its presence is checked,
        // not its value.
        assertTrue(server.last(SIGN_NUM).query, server.last(SIGN_NUM).query.contains("iouKind="));
        RecyclerView list = page.findViewById(R.id.rv_time_card_list);
        // One seeded package gives an item count of 2, so the adapter holds one item besides the
        // package row; reaching that count is what shows the list has loaded.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppTestSupport.describe(page), AppTestSupport.describe(page).contains("10次卡"));

        // Each click only starts an intent; the first two are checked by class name and never
        // launched, so nothing those pages would load needs seeding.
        page.findViewById(R.id.btn_use_record).performClick();
        assertEquals(HistoryActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
        page.findViewById(R.id.btn_open_vip).performClick();
        assertEquals(TimeCardRechargeActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
        page.findViewById(R.id.btn_use_record_2).performClick();
        // The locked-sign list is launched so its row, bound from the LOCKED seed, can be read;
        // the sign count text is built from lockSignNum, 2 giving 锁定2次.
        Activity locked = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertEquals(LockSignListActivity.class, locked.getClass());
        assertTrue(AppTestSupport.waitFor(() -> "借条-李四".equals(text(locked, R.id.tv_title)), 5000));
        assertEquals("C001", text(locked, R.id.tv_contract_id));
        assertEquals("锁定2次", text(locked, R.id.tv_sign_num));
        assertEquals("待对方签署", text(locked, R.id.tv_status_desc));
    }

    @Test
    public void serverErrorAndEmptyListAreShownOnTheLoadingView() {
        // Only CARDS fails; its message is expected as the loading view's content description
        // rather than as a toast.
        server.seed(CARDS, 500, "服务异常", null);
        Activity page = openTimeCards();
        assertTrue(AppTestSupport.waitFor(() -> "服务异常".contentEquals(
                String.valueOf(page.findViewById(R.id.loadingInitView).getContentDescription())), 5000));

        // Seeded after the first page opened but before the list page loads; an empty array gives
        // the empty-list message on that page's loading view.
        server.seed(LOCKED, "[]");
        page.findViewById(R.id.btn_use_record_2).performClick();
        Activity locked = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> "暂无锁定的签名".contentEquals(
                String.valueOf(locked.findViewById(R.id.loading_init_view).getContentDescription())), 5000));
    }
}
