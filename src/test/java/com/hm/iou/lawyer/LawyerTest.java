/*
 * Tests the lawyer features through their presenters and pages, with the API answering from seeded
 * responses. Presenters get a proxy view that records each call as a "name[args]" string in calls
 * and its raw argument array at the same index in args, so a test can both wait for a call by its
 * text and read the objects passed with it. Page tests start activities with Robolectric or by
 * route, take the next started intent and launch it in turn. Every test begins with a reset server
 * and a logged-in user.
 */
package com.hm.iou.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.lawyer.bean.LetterReceiverBean;
import com.hm.iou.lawyer.business.lawyer.workbench.list.LawyerConsultOrderListActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.order.ConsultDetailActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.wallet.WalletPresenter;
import com.hm.iou.lawyer.business.lawyer.workbench.wallet.WalletView;
import com.hm.iou.lawyer.business.user.create.CreateLawyerConsultPresenter;
import com.hm.iou.lawyer.business.user.create.CreateLawyerLetterPresenter;
import com.hm.iou.lawyer.business.user.create.CreateLawyerLetterView;
import com.hm.iou.lawyer.business.user.create.CreateLawyerLetterActivity;
import com.hm.iou.lawyer.business.user.create.LawyerLetterDescView;
import com.hm.iou.lawyer.business.user.find.FindLawyerPresenter;
import com.hm.iou.lawyer.business.user.find.FindLawyerView;
import com.hm.iou.lawyer.business.user.find.LawyerListItem;
import com.hm.iou.router.Router;
import com.hm.iou.pay.business.lawyer.LawyerPayActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LawyerTest {

    private static final String API = "/api/lawyer/v1/";
    /**
     * Format template for one order in the list response; the three placeholders are the billId
     * suffix, billType and status, so String.format(ITEM, 1, 2, 2) gives billId "b1" with billType
     * 2 and status 2.
     */
    private static final String ITEM = "{\"billId\":\"b%s\",\"billType\":%s,\"name\":\"张三\",\"status\":%s,\"price\":\"300\","
            + "\"caseDescription\":\"欠款不还\",\"createTime\":\"2020-01-02 03:04:05\"}";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /** 视图收到的调用，如 "toastMessage[请填写完整的信息]" */
    private final List<String> calls = new ArrayList<>();
    /**
     * Kept in step with calls: entry i holds the arguments of call i, or null when the method took
     * none.
     */
    private final List<Object[]> args = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The cache is cleared before saving, so no user data from an earlier test remains next to
        // the new user.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    @SuppressWarnings("unchecked")
    private <V extends HMBaseView> V view(Class<V> type) {
        // Every view method is recorded and answered with null; a method without arguments is
        // stored as "name[]", and one with arguments as the name followed by Arrays.toString, for
        // example "showNoMoreData[true]".
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a == null ? "[]" : Arrays.toString(a)));
            args.add(a);
            return null;
        });
    }

    private void sees(String call) {
        // Presenters answer asynchronously, so the call is polled for up to 5000 ms; on failure,
        // the message lists every call the view did receive.
        assertTrue(calls.toString(), AppTestSupport.waitFor(() -> calls.contains(call), 5000));
    }

    private static Object json(String text) {
        // Parsing into Object yields generic maps and lists that the server can serialize back as
        // the seeded body.
        return new Gson().fromJson(text, Object.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findLawyerPagesByPracticeYears() {
        server.seed(API + "search_lawyers", json("{\"list\":[{\"lawyerId\":\"l1\",\"authName\":\"李四\",\"image\":\"\","
                + "\"holdingYearCount\":5,\"lawFirm\":\"某律所\",\"location\":\"杭州\"}]}"));
        FindLawyerPresenter presenter = new FindLawyerPresenter(app, view(FindLawyerView.class));
        // One lawyer is seeded, fewer than the page size of 10 sent in the query, and the test
        // expects the view to be told that no more data follows.
        presenter.searchByAgeLimit(3);
        presenter.loadNextAgePage();
        sees("showNoMoreData[true]");
        // The call just before showNoMoreData is taken to be the one that delivered the list, so
        // its first argument is read from the args entry at the same index.
        LawyerListItem lawyer = ((List<LawyerListItem>) args.get(calls.indexOf("showNoMoreData[true]") - 1)[0]).get(0);
        // Both the name and the years text are built by the list item: the "律师" suffix and "执业5年"
        // come from the seeded holdingYearCount of 5.
        assertEquals("李四律师 执业5年", lawyer.getName() + " " + lawyer.getPracticeYears());
        assertEquals("pageIndex=1&pageSize=10&servicePeriodType=3", server.last(API + "search_lawyers").query);

        // 失败后页码不前进，重试仍取第1页
        server.seed(API + "search_lawyers", 500, "err", null);
        // A name search is started while the server answers 500, so this first page fails.
        presenter.searchByName("王");
        presenter.loadNextNamePage();
        sees("showErrorMessage[数据加载失败，请重试, false]");
        presenter.loadNextNamePage();
        // only this presenter's requests: a page left open by an earlier test may still be sending its own
        assertTrue(AppTestSupport.waitFor(() -> server.requests().stream()
                .filter(r -> r.path.equals(API + "search_lawyers")).count() == 3, 5000));
        // The last of those requests still asks for page 1, since the failed load did not move the
        // page forward.
        assertTrue(server.last(API + "search_lawyers").query.startsWith("pageIndex=1&"));
    }

    @Test
    public void createLawyerLetterChecksInputThenGoesToPayUnpaid() {
        CreateLawyerLetterPresenter presenter = new CreateLawyerLetterPresenter(app, view(CreateLawyerLetterView.class));
        // The first call has no receiver and the second has a ten-digit phone number; each stops
        // at a toast before sending anything, and the exact list shows that no other view call was
        // made.
        presenter.createLawyerLetter("张三", "13000000000", null, 300, null, "欠款", null, false);
        presenter.createLawyerLetter("张三", "2300000000", null, 300, new LetterReceiverBean(), "欠款", null, false);
        assertEquals(Arrays.asList("toastMessage[请填写完整的信息]", "toastMessage[请输入正确的手机号]"), calls);

        server.seed(API + "create_letter", json("{\"billId\":\"b9\"}"));
        // The source is set as the string "1" but must arrive in the body as the number 1.
        presenter.setSource("1");
        // Passing a lawyer id makes it an appointed letter: the body must carry appoint 1 together
        // with that lawyerId.
        presenter.createLawyerLetter("张三", "13000000000", "l1", 300, new LetterReceiverBean(), "欠款", null, false);
        Intent pay = AppTestSupport.nextStarted(5000);
        assertEquals(LawyerPayActivity.class.getName(), pay.getComponent().getClassName());
        String body = server.last(API + "create_letter").body;
        assertTrue(body, body.contains("\"appoint\":1") && body.contains("\"lawyerId\":\"l1\"") && body.contains("\"source\":1"));
    }

    @Test
    public void createConsultGoesToPayUnpaidWithoutAppointedLawyer() {
        CreateLawyerConsultPresenter presenter = new CreateLawyerConsultPresenter(app, view(LawyerLetterDescView.class));
        // A null lawyer id and a price of 0 are rejected as incomplete input, with no request
        // sent.
        presenter.createLawyerConsult(null, 0, "合同纠纷", null, false);
        assertEquals(Arrays.asList("toastMessage[请填写完整的信息]"), calls);

        server.seed(API + "create_consult", json("{\"billId\":\"c1\"}"));
        // An empty lawyer id counts as no appointed lawyer, so the body has appoint 0, no lawyerId
        // field, and the price of 50.
        presenter.createLawyerConsult("", 50, "合同纠纷", null, true);
        Intent pay = AppTestSupport.nextStarted(5000);
        assertEquals(LawyerPayActivity.class.getName(), pay.getComponent().getClassName());
        String body = server.last(API + "create_consult").body;
        assertTrue(body, body.contains("\"appoint\":0") && !body.contains("lawyerId") && body.contains("\"price\":50"));
    }

    @Test
    public void letterDescBottomBarOpensLetterFormWithLawyerAndPrice() {
        // The letter description page is opened by its route with the lawyer id and price as
        // string extras; the router's started intent is then launched as a real activity.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/letter_desc").putExtra("lawyer_id", "l1").putExtra("price", "300").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        ((ViewGroup) page.findViewById(R.id.bar_lawyer_desc)).getChildAt(0).performClick();
        Intent form = AppTestSupport.nextStarted(5000);
        assertEquals(CreateLawyerLetterActivity.class.getName(), form.getComponent().getClassName());
        // Both extras must pass through unchanged to the form, and the description page must
        // finish once the form is opened.
        assertEquals("l1 300", form.getStringExtra("lawyer_id") + " " + form.getStringExtra("price"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletShowsYuanAndTokenOverdueLogsOut() {
        // Amounts come from the server in cents and are shown in yuan with two decimals: 12345
        // becomes "123.45" and 5 becomes "0.05".
        server.seed(API + "fetch_wallet", json("{\"walletBalance\":12345,\"totalProfit\":5}"));
        WalletPresenter presenter = new WalletPresenter(app, view(WalletView.class));
        presenter.refreshWalletInfo();
        sees("showTotalProfit[0.05]");
        assertTrue(calls.contains("showWalletBalance[123.45]"));
        // The first presenter is destroyed before a second one is made, so only the new one reacts
        // to the next response.
        presenter.onDestroy();

        // An error with code 901002 must end in showTokenOverdue rather than in a plain error
        // message.
        server.seed(API + "fetch_wallet", 901002, "登录过期", null);
        new WalletPresenter(app, view(WalletView.class)).refreshWalletInfo();
        sees("showTokenOverdue[]");
    }

    @Test
    public void consultOrderListOpensConsultDetailWhereLawyerAnswers() {
        // Two orders are seeded: b1 with billType 2 and status 2, and b2 with billType 1 and
        // status 4; the screen must show both status labels, the consult type label, and the
        // create time with dots and cut to minutes.
        server.seed(API + "fetch_consult_orders", json("{\"list\":[" + String.format(ITEM, 1, 2, 2) + "," + String.format(ITEM, 2, 1, 4) + "]}"));
        // The controller is kept so that the list can be paused and resumed at the end of the
        // test.
        ActivityController<LawyerConsultOrderListActivity> controller = Robolectric.buildActivity(LawyerConsultOrderListActivity.class).setup();
        Activity page = controller.get();
        assertTrue(AppTestSupport.waitFor(() -> {
            String screen = AppTestSupport.describe(page);
            return screen.contains("待接单") && screen.contains("已完成") && screen.contains("律师咨询") && screen.contains("2020.01.02 03:04");
        }, 5000));
        RecyclerView list = page.findViewById(R.id.rv_order_list);
        // Measuring and laying out the list by hand makes it bind its rows, so that a view holder
        // exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's billId is passed on as the order_id extra.
        assertEquals("b1", next.getStringExtra("order_id"));

        server.seed(API + "fetch_consult_order_detail", json("{\"orderNo\":\"NO1\",\"status\":2,\"name\":\"张三\",\"price\":\"300\",\"caseDescription\":\"欠款不还\"}"));
        server.seed(API + "fetch_consult_answers", json("{\"list\":[{\"lawyerName\":\"李四\",\"answerTime\":\"2020-01-03\",\"content\":\"先发律师函\"}]}"));
        Activity detail = AppTestSupport.launch(next);
        assertTrue(AppTestSupport.describe(detail), AppTestSupport.waitFor(() -> AppTestSupport.describe(detail).contains("先发律师函"), 5000));
        String screen = AppTestSupport.describe(detail);
        assertTrue(screen, screen.contains("待接单") && screen.contains("订单编号：NO1") && screen.contains("张三 ¥300\n欠款不还"));
        // The detail request sends the order id in a JSON body, while the answers request only
        // carries contractId=-1 in its query.
        assertEquals("{\"orderId\":\"b1\"}", server.last(API + "fetch_consult_order_detail").body);
        assertEquals("contractId=-1", server.last(API + "fetch_consult_answers").query);

        ((EditText) detail.findViewById(R.id.et_answer)).setText("可以起诉");
        detail.findViewById(R.id.btn_answer).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "answer_consult") != null, 5000));
        // The answer is sent with the orderNo from the detail response, not the billId, together
        // with the typed text.
        assertEquals("{\"orderNo\":\"NO1\",\"content\":\"可以起诉\"}", server.last(API + "answer_consult").body);
        // The input box is emptied once the answer has been sent.
        assertTrue(AppTestSupport.waitFor(() -> ((EditText) detail.findViewById(R.id.et_answer)).length() == 0, 5000));
        // 解答后回到列表时重新加载
        server.seed(API + "fetch_consult_orders", json("{\"list\":[]}"));
        // Pausing and resuming the list must reload it, and the seeded empty list then leaves the
        // adapter with no items.
        controller.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    public void consultOrderListShowsEmptyAndError() {
        server.seed(API + "fetch_consult_orders", json("{\"list\":[]}"));
        Activity page = AppTestSupport.launch(new Intent(app, LawyerConsultOrderListActivity.class));
        // The loading view reports its state through its content description: first the empty-list
        // text for an empty list, then the server's own message when the request fails.
        assertTrue(AppTestSupport.waitFor(() -> "没有相关订单哦~".contentEquals(
                String.valueOf(page.findViewById(R.id.loading_view).getContentDescription())), 5000));

        server.seed(API + "fetch_consult_orders", 500, "服务繁忙", null);
        Activity failed = AppTestSupport.launch(new Intent(app, LawyerConsultOrderListActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> "服务繁忙".contentEquals(
                String.valueOf(failed.findViewById(R.id.loading_view).getContentDescription())), 5000));
    }
}
