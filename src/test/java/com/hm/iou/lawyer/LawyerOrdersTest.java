/*
 * Covers the lawyer order screens under Robolectric against the shared ApiServer: the customer's
 * order list reached from the lawyer tab, letter and consult detail pages with cancel and rating,
 * empty and error list states, and the lawyer workbench grids leading to order lists, letter
 * detail and finishing an order. Each test starts from logIn's reset server and saved user. It
 * seeds the endpoint a page will call before opening that page, then checks both the rendered text
 * and the request the page sent. Helpers poll for up to 5000 ms because the pages load
 * asynchronously.
 */
package com.hm.iou.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.WorkBenchActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.list.LawyerConsultOrderListActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.list.MyOrderListActivity;
import com.hm.iou.lawyer.business.user.order.OrderDetailActivity;
import com.hm.iou.lawyer.business.user.order.OrderListActivity;
import com.hm.iou.lawyer.business.user.order.UserOrderActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 用户的我的订单、订单详情（取消、评价），律师工作台的订单列表和邀请接单 */
@RunWith(RobolectricTestRunner.class)
public class LawyerOrdersTest {

    /**
     * Every seeded and looked-up path starts with this prefix; server.last finds requests by the
     * full path.
     */
    private static final String API = "/api/lawyer/v1/";
    /**
     * Two rows: b1 with billType 1 at position 0 opens the letter detail, and c1 with billType 2
     * at position 1 opens the consult detail. The empty-list reseed cuts this text at c1's object.
     */
    private static final String ORDERS = "{\"list\":[{\"billId\":\"b1\",\"billType\":1,\"status\":2,\"createTime\":\"2020-01-02 03:04:05\","
            + "\"receiverName\":\"张三\",\"lawyerName\":\"李四\",\"price\":\"300\"},{\"billId\":\"c1\",\"billType\":2,\"status\":4,"
            + "\"createTime\":\"2020-02-03 10:00:00\",\"lawyerName\":\"王五\",\"price\":\"50\"}]}";

    /**
     * Reassigned in logIn before every test, so each test works with a freshly reset server.
     */
    private ApiServer server;
    /**
     * Used to save the user and as the navigation context when routing without an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /**
     * Runs before each test; the reset drops earlier seeds and recorded requests, so checks such
     * as assertNull on rate_lawyer see only this test's calls.
     */
    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /**
     * Parses into Gson's generic maps and lists; the seeds in this class pass that object rather
     * than the raw text.
     */
    private static Object json(String text) {
        return new Gson().fromJson(text, Object.class);
    }

    /**
     * True once every text appears in the same describe snapshot, false after 5000 ms. Callers
     * pass describe output as the assertion message so a failure shows the whole screen.
     */
    private boolean shows(Activity page, String... texts) {
        return AppTestSupport.waitFor(() -> {
            String screen = AppTestSupport.describe(page);
            for (String text : texts) {
                if (!screen.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 5000);
    }

    /**
     * A RecyclerView that is not attached has no laid-out children, so
     * findViewHolderForAdapterPosition would return null. Measuring and laying it out at 800x2000
     * creates holders for rows that fit in that height.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Toasts with a custom view keep their text in the textView child; plain toasts are read
     * through ShadowToast's text. This covers both kinds.
     */
    private static String toast() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) view.findViewById(com.hm.iou.R.id.textView)).getText().toString();
    }

    /** 点最近弹窗的确定按钮 */
    private static void confirmDialog() {
        // Uses only the newest dialog; if that is a loading dialog without the positive button,
        // findViewById returns null and the click throws, which is why the cancel test waits
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
    }

    /**
     * fl_mine_cases exists only after the lawyer tab has loaded its content, hence the wait. The
     * page is built as a controller rather than launched so tests can pause and resume it to
     * trigger a reload.
     */
    private ActivityController<OrderListActivity> openMyOrders() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(com.hm.iou.R.id.hmreceipt_tab_lawyer).performClick();
        AppTestSupport.waitFor(() -> index.findViewById(R.id.fl_mine_cases) != null, 5000);
        index.findViewById(R.id.fl_mine_cases).performClick();
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup();
    }

    @Test
    public void myOrdersFromLawyerTabOpenLetterDetailAndCancelIt() {
        server.seed(API + "fetch_customer_orders", json(ORDERS));
        ActivityController<OrderListActivity> orders = openMyOrders();
        assertTrue(AppTestSupport.describe(orders.get()), shows(orders.get(), "待接单", "张三", "李四", "¥300", "已完成", "律师咨询", "王五", "¥50"));
        // The first page request asks for page 1 with 10 rows, sent as a JSON body.
        assertEquals("{\"pageNo\":1,\"pageSize\":10}", server.last(API + "fetch_customer_orders").body);

        server.seed(API + "fetch_customer_letter_detail", json("{\"billId\":\"b1\",\"orderNo\":\"NO1\",\"status\":2,\"price\":\"300\","
                + "\"receiverName\":\"张三\",\"receiverMobile\":\"13000000000\",\"receiverAddress\":\"杭州西湖\",\"lawyerName\":\"李四\","
                + "\"caseDescription\":\"借款两万到期不还\",\"images\":[\"http://img.invalid/1.png\"]}"));
        // Position 0 is b1, so the detail intent must carry bill_id b1.
        clickRow(orders.get().findViewById(R.id.rv_order_list), 0);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b1", intent.getStringExtra("bill_id"));
        OrderDetailActivity detail = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.describe(detail), shows(detail, "待接单", "订单编号：NO1", "收函人：张三", "13000000000", "杭州西湖",
                "律师：李四", "金额：¥300", "借款两万到期不还", "取消订单"));
        // The letter detail passes the id as a billId query parameter.
        assertEquals("billId=b1", server.last(API + "fetch_customer_letter_detail").query);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        // Cancel first asks for confirmation; its negative button reads 放弃取消. Confirming sends
        // cancel_order with orderId rather than billId.
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("放弃取消", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_negative)).getText().toString());
        confirmDialog();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "cancel_order") != null, 5000));
        assertEquals("orderId=b1", server.last(API + "cancel_order").query);
        // the answer's dialog, not the loading one shown while the request runs
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_positive) != null, 5000));
        // Confirming the result dialog is what finishes the detail page.
        confirmDialog();
        assertTrue(detail.isFinishing());

        // The substring starts at c1's object and keeps its closing "]}", so prefixing the list
        // opener yields a one-row list without b1.
        server.seed(API + "fetch_customer_orders", json("{\"list\":[" + ORDERS.substring(ORDERS.indexOf("{\"billId\":\"c1\"")) ));
        // Pausing and resuming makes the list reload, so the adapter count drops from 2 to 1.
        orders.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> ((RecyclerView) orders.get().findViewById(R.id.rv_order_list)).getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void consultDetailShowsAnswersAndRatesLawyer() {
        server.seed(API + "fetch_customer_orders", json(ORDERS));
        ActivityController<OrderListActivity> orders = openMyOrders();
        assertTrue(shows(orders.get(), "王五"));
        server.seed(API + "fetch_consult_detail", json("{\"billId\":\"c1\",\"orderNo\":\"NO2\",\"status\":4,\"price\":50,"
                + "\"caseDescription\":\"合同纠纷怎么办\",\"answers\":[{\"lawyerName\":\"王五\",\"answerTime\":\"2020-02-04\",\"content\":\"可以起诉\"}]}"));
        // Position 1 is the consult c1, which opens UserOrderActivity, not the letter
        // OrderDetailActivity.
        clickRow(orders.get().findViewById(R.id.rv_order_list), 1);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(UserOrderActivity.class.getName(), intent.getComponent().getClassName());
        UserOrderActivity detail = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.describe(detail), shows(detail, "律师咨询", "已完成", "¥50", "订单编号：NO2", "合同纠纷怎么办", "王五", "可以起诉", "评价律师"));
        // The consult detail asks by orderId query; this detail has no visible cancel button.
        assertEquals("orderId=c1", server.last(API + "fetch_consult_detail").query);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());

        // Without star ratings the page only shows a toast and sends nothing.
        detail.findViewById(R.id.btn_rate).performClick();
        assertEquals("请为律师打分", toast());
        assertNull(server.last(API + "rate_lawyer"));

        ((RatingBar) detail.findViewById(R.id.rb_attitude)).setRating(5);
        ((RatingBar) detail.findViewById(R.id.rb_professional)).setRating(4);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("很专业");
        // The body keeps the order billId, content, attitudeScore, professionalScore, with the
        // ratings 5 and 4 as numbers.
        detail.findViewById(R.id.btn_rate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "rate_lawyer") != null, 5000));
        assertEquals("{\"billId\":\"c1\",\"content\":\"很专业\",\"attitudeScore\":5,\"professionalScore\":4}", server.last(API + "rate_lawyer").body);
        assertTrue(AppTestSupport.waitFor(() -> "评价成功".equals(toast()), 5000));
    }

    @Test
    public void myOrdersShowEmptyThenServerError() {
        server.seed(API + "fetch_customer_orders", json("{\"list\":[]}"));
        ActivityController<OrderListActivity> orders = openMyOrders();
        View loading = orders.get().findViewById(R.id.loading_view);
        // The page reports its empty state through loading_view's content description, which is
        // what the test reads.
        assertTrue(AppTestSupport.waitFor(() -> "还没有订单哦~".contentEquals(String.valueOf(loading.getContentDescription())), 5000));

        // A 500 reply with a message; a new list opened by route must show that message.
        server.seed(API + "fetch_customer_orders", 500, "服务繁忙", null);
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/my_cases").navigate(app);
        OrderListActivity failed = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        View failedLoading = failed.findViewById(R.id.loading_view);
        assertTrue(AppTestSupport.waitFor(() -> "服务繁忙".contentEquals(String.valueOf(failedLoading.getContentDescription())), 5000));
    }

    /**
     * Routes to the workbench, lays out the given grid and clicks the tile at position, then
     * returns the next started intent without launching it.
     */
    private Intent openFromWorkbench(int grid, int position) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/workbench").navigate(app);
        WorkBenchActivity bench = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        clickRow(bench.findViewById(grid), position);
        return AppTestSupport.nextStarted(5000);
    }

    @Test
    public void workbenchOpensMyOrdersTabAndInviteOrders() {
        server.seed(API + "fetch_my_orders", json("{\"list\":[{\"billId\":\"m1\",\"billType\":1,\"status\":3,\"name\":\"赵六\","
                + "\"caseDescription\":\"房租拖欠\",\"price\":\"200\",\"createTime\":\"2020-01-02 03:04:05\"}]}"));
        // The first to-do tile opens MyOrderListActivity with order_status 3; that page must
        // select tab 1 and show createTime with dots and without seconds.
        Intent mine = openFromWorkbench(R.id.rv_todo, 0);
        assertEquals(MyOrderListActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(3, mine.getIntExtra("order_status", 0));
        MyOrderListActivity page = AppTestSupport.launch(mine);
        assertTrue(AppTestSupport.describe(page), shows(page, "进行中", "赵六", "律师函", "房租拖欠", "¥200", "已接单", "2020.01.02 03:04"));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        // anyMatch accepts the orderType 3 request wherever it falls among the recorded requests.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("fetch_my_orders") && r.body.contains("\"orderType\":3")));

        server.seed(API + "fetch_invite_orders", json("{\"list\":[{\"billId\":\"i1\",\"billType\":2,\"status\":2,\"name\":\"孙七\","
                + "\"caseDescription\":\"劳动仲裁\",\"price\":\"80\"}]}"));
        // In the business grid, position 2 opens invite orders and position 1 opens letter orders;
        // both use LawyerConsultOrderListActivity.
        Intent invite = openFromWorkbench(R.id.rv_business, 2);
        assertEquals(LawyerConsultOrderListActivity.class.getName(), invite.getComponent().getClassName());
        LawyerConsultOrderListActivity invites = AppTestSupport.launch(invite);
        assertTrue(AppTestSupport.describe(invites), shows(invites, "孙七", "律师咨询", "劳动仲裁", "¥80", "待接单"));
        assertEquals("{\"pageNo\":1,\"pageSize\":10}", server.last(API + "fetch_invite_orders").body);
    }

    @Test
    public void workbenchLetterOrdersOpenLetterDetailAndFinishIt() {
        server.seed(API + "fetch_letter_orders", json("{\"list\":[{\"billId\":\"l1\",\"billType\":1,\"status\":3,\"relationId\":7,"
                + "\"name\":\"周八\",\"caseDescription\":\"货款未付\",\"price\":\"500\"}]}"));
        // Built as a controller so the list can be resumed after the order is finished.
        ActivityController<LawyerConsultOrderListActivity> letters =
                Robolectric.buildActivity(LawyerConsultOrderListActivity.class, openFromWorkbench(R.id.rv_business, 1)).setup();
        assertTrue(AppTestSupport.describe(letters.get()), shows(letters.get(), "周八", "律师函", "货款未付", "¥500", "已接单"));
        assertEquals("{\"pageNo\":1,\"pageSize\":10}", server.last(API + "fetch_letter_orders").body);

        server.seed(API + "fetch_letter_detail", json("{\"orderNo\":\"NO3\",\"status\":3,\"name\":\"周八\",\"price\":\"500\",\"receiverName\":\"吴九\","
                + "\"receiverMobile\":\"13200000000\",\"receiverAddress\":\"杭州滨江\",\"caseDescription\":\"货款未付\"}"));
        clickRow(letters.get().findViewById(R.id.rv_order_list), 0);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(com.hm.iou.lawyer.business.lawyer.workbench.order.OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.describe(detail), shows(detail, "已接单", "订单编号：NO3", "收函人：吴九\n13200000000\n杭州滨江", "周八 ¥500\n货款未付"));
        // The lawyer-side letter detail sends billId in a JSON body, unlike the customer side's
        // query.
        assertEquals("{\"billId\":\"l1\"}", server.last(API + "fetch_letter_detail").body);

        server.seed(API + "check_can_accept_order", json("{\"canAccept\":true}"));
        ((EditText) detail.findViewById(R.id.et_summary)).setText("律师函已寄出");
        // Finishing first checks check_can_accept_order with orderId=l1, then sends finish_order.
        // Its resultId is the row's relationId 7 as the string "7", and its summary is the typed
        // text.
        detail.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppTestSupport.waitFor(detail::isFinishing, 5000));
        assertEquals("orderId=l1", server.last(API + "check_can_accept_order").query);
        assertEquals("{\"orderId\":\"l1\",\"resultId\":\"7\",\"summary\":\"律师函已寄出\"}", server.last(API + "finish_order").body);
        // 完成后回到列表时重新加载
        server.seed(API + "fetch_letter_orders", json("{\"list\":[]}"));
        // With an empty seed, the reload on resume leaves 0 rows.
        letters.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> ((RecyclerView) letters.get().findViewById(R.id.rv_order_list)).getAdapter().getItemCount() == 0, 5000));
    }
}
