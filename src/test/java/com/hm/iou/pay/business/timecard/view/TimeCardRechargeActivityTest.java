/*
 * Tests the time card recharge page, built directly with Robolectric rather than by route. setUp
 * seeds a one-package list and a successful order, so buyFirstCard can load the list, tap the
 * package row and wait for the order request. IWXAPI.nextErrCode then decides how the pay ends:
 * ERR_OK leads to a server query of the order, while the default gives a cancel. The last test
 * covers the header, which lists purchasable packages when the user holds no valid card and
 * otherwise shows the card's usage, whose click opens the card detail page.
 */
package com.hm.iou.pay.business.timecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeCardRechargeActivityTest {

    /**
     * QUERY confirms an order after a successful pay; USE and PACKAGES feed the header.
     */
    private static final String LIST = "/pay/iou/package/v1/getTimeCardPackages";
    private static final String ORDER = "/pay/iou/v1/unifiedOrder";
    private static final String USE = "/pay/iou/signOrder/v1/getVipCardUseInfo";
    private static final String PACKAGES = "/pay/iou/package/v1/sign/getTimeLimitVipPackages";
    private static final String QUERY = "/pay/iou/v1/queryOrderWhilePaying";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // Empties the recorded pay requests so the size checks count only this test's calls.
        IWXAPI.sent.clear();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
        // Defaults shared by most tests; a test that needs a failure seeds the same path again
        // after setUp, and that later seed is what the page then gets.
        server.seed(LIST, "[{\"packageId\":\"p1\",\"timeCardContent\":\"10次\",\"timeCardDiscounts\":\"9元\"}]");
        server.seed(ORDER, "{\"appid\":\"wx1\",\"orderId\":\"o1\",\"prepayid\":\"pp1\"}");
    }

    /** Opens the page, waits for the list and taps the first time card. */
    private TimeCardRechargeActivity buyFirstCard() {
        // setup() runs create, start and resume, so the list request is sent right away.
        TimeCardRechargeActivity page = Robolectric.buildActivity(TimeCardRechargeActivity.class).setup().get();
        RecyclerView list = layOut(page);
        // Position 1 because position 0 is the header row; the row name comes from
        // timeCardContent.
        assertEquals("10次", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tc_name)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Returns once the order request has been received, not after its reply has been handled.
        assertTrue(AppTestSupport.waitFor(() -> server.last(ORDER) != null, 5000));
        return page;
    }

    /** Waits for the time card row (after the header) and lays the list out. */
    private static RecyclerView layOut(TimeCardRechargeActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_time_card_list);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Measuring and laying out in a fixed 800 by 2000 area makes the RecyclerView bind its
        // rows; without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        return list;
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void buyingCreatesOrderAndCancelledPayIsNoPurchase() {
        TimeCardRechargeActivity page = buyFirstCard();
        assertTrue(server.last(ORDER).body.contains("\"packageId\":\"p1\""));
        assertTrue(AppTestSupport.waitFor(() -> IWXAPI.sent.size() == 1, 5000));
        // The pay request carries the prepayid from the order reply.
        assertEquals("pp1", IWXAPI.sent.get(0).prepayId);
        assertTrue(AppTestSupport.waitFor(() -> "支付已取消".equals(toast()), 5000));
        assertNull(server.last(QUERY));
        assertFalse(page.isFinishing());
    }

    @Test
    public void paidResultIsConfirmedByServerOrder() {
        server.seed(QUERY, "\"paid\"");
        // Set before buying so the pay reply is a success, which makes the page ask the server
        // about the order.
        IWXAPI.nextErrCode = BaseResp.ErrCode.ERR_OK;
        TimeCardRechargeActivity page = buyFirstCard();
        assertTrue(AppTestSupport.waitFor(() -> server.last(QUERY) != null, 5000));
        // The query carries only the orderId taken from the order reply.
        assertEquals("orderId=o1", server.last(QUERY).query);
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        assertEquals("支付成功", toast());
    }

    @Test
    public void failedOrderOrUnconfirmedPayKeepsPage() {
        // A failing query leaves the pay unconfirmed: its message is shown and the page stays
        // open.
        server.seed(QUERY, 500, "订单未支付", null);
        IWXAPI.nextErrCode = BaseResp.ErrCode.ERR_OK;
        TimeCardRechargeActivity page = buyFirstCard();
        assertTrue(AppTestSupport.waitFor(() -> "订单未支付".equals(toast()), 5000));
        assertFalse(page.isFinishing());

        // A second tap with a failing order must show the error and never reach the pay step, so
        // the sent list still holds only the first request.
        server.seed(ORDER, 500, "套餐已下架", null);
        RecyclerView list = page.findViewById(R.id.rv_time_card_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "套餐已下架".equals(toast()), 5000));
        assertEquals(1, IWXAPI.sent.size());
    }

    @Test
    public void listFailureShowsRetry() {
        server.seed(LIST, 500, "服务异常", null);
        TimeCardRechargeActivity page = Robolectric.buildActivity(TimeCardRechargeActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "服务异常".contentEquals(
                String.valueOf(page.findViewById(R.id.loading_init_view).getContentDescription())), 5000));
    }

    @Test
    public void headerShowsPackagesWithoutValidCardElseCardUse() {
        // With no valid card the header asks PACKAGES for purchasable packages.
        server.seed(USE, "{\"hasValidCard\":false}");
        server.seed(PACKAGES, "[{\"content\":\"年卡\",\"actualPrice\":9900}]");
        TimeCardRechargeActivity page = Robolectric.buildActivity(TimeCardRechargeActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> server.last(PACKAGES) != null, 5000));
        // The packages request must name scene 7.
        assertTrue(server.last(PACKAGES).body.contains("\"scene\":7"));
        // actualPrice 9900 is shown as 99元, so the header divides the price by 100: 9900 / 100 =
        // 99.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("99元"), 5000));
        // the pay-type page takes the price in yuan, as the header shows it
        ((android.view.ViewGroup) page.findViewById(R.id.ll_package_container)).getChildAt(0).performClick();
        // The started pay type page gets the same 99, not the raw 9900.
        assertEquals("99", AppTestSupport.nextStarted(5000).getStringExtra("time_card_pay_money"));

        // Clears every seed and request, including setUp's, so the assertNull on PACKAGES below
        // sees only the second page's calls.
        server.reset();
        server.seed(USE, "{\"hasValidCard\":true,\"useInfo\":{\"content\":\"月卡\",\"usedCount\":2,\"allCount\":10,"
                + "\"beginTime\":\"2020-01-05 10:00\",\"endTime\":\"2020-02-05 10:00\",\"outOfDay\":31}}");
        TimeCardRechargeActivity withCard = Robolectric.buildActivity(TimeCardRechargeActivity.class).setup().get();
        // tv_use_record exists only once the card usage layout is in place, so its appearance
        // marks the header as loaded.
        assertTrue(AppTestSupport.waitFor(() -> withCard.findViewById(R.id.tv_use_record) != null, 5000));
        // The period line takes the date part of beginTime and endTime with dashes turned into
        // dots and the times dropped, then outOfDay in parentheses as days.
        assertEquals("使用期限：2020.01.05 - 2020.02.05（31天）",
                ((TextView) withCard.findViewById(R.id.tv_date)).getText().toString());
        // With a valid card the packages endpoint is never called.
        assertNull(server.last(PACKAGES));
        ((android.view.View) withCard.findViewById(R.id.tv_date).getParent()).performClick();
        // The date view's parent is the clickable card area; the detail page it starts is launched
        // to read its text.
        android.app.Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertEquals(VipCardDetailActivity.class, detail.getClass());
        // the detail shows the same card
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(detail).contains("月卡\n"), 5000));
        String shown = AppTestSupport.describe(detail);
        // The detail shows usedCount over allCount, 2/10 here, and the same period line as the
        // header.
        assertTrue(shown, shown.contains("使用记录（2/10）") && shown.contains("使用期限：2020.01.05 - 2020.02.05（31天）"));
    }
}
