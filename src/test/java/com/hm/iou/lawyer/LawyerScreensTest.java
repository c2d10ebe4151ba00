/*
 * Exercises the lawyer screens under Robolectric against the shared ApiServer: searching lawyers
 * by experience filter and by name, empty and error states with retry, the wallet and withdraw
 * pages, creating a letter or consult up to an unpaid payment, the profile route through the
 * prepare page, and the workbench figures. Each test starts from logIn's reset server and saved
 * user, seeds the endpoints a page will call, drives the page, and checks both the screen text and
 * the exact request sent. paysUnpaid is shared by the create tests and must be called right after
 * submitting, since it takes the next started intent.
 */
package com.hm.iou.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.lawyer.business.lawyer.home.HomeActivity;
import com.hm.iou.lawyer.business.lawyer.home.authen.AuthenProgressActivity;
import com.hm.iou.lawyer.business.lawyer.home.prepare.HomePrepareActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.WorkBenchActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.list.LawyerConsultOrderListActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.wallet.WalletActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.wallet.WithdrawActivity;
import com.hm.iou.lawyer.business.user.create.CreateLawyerConsultActivity;
import com.hm.iou.lawyer.business.user.create.CreateLawyerLetterActivity;
import com.hm.iou.lawyer.business.user.create.LawyerLetterDescActivity;
import com.hm.iou.pay.business.lawyer.LawyerPayActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.hm.iou.lawyer.business.user.find.FindLawyerActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawyerScreensTest {

    private static final String API = "/api/lawyer/v1/";
    /**
     * Two lawyers: l1 with serviceCharge 300 at position 0 and l2 without a charge at position 1.
     * The letter-from-search test relies on l1's 300 reaching the payment page.
     */
    private static final String LAWYERS = "{\"list\":[{\"lawyerId\":\"l1\",\"authName\":\"李四\",\"image\":\"\",\"holdingYearCount\":5,"
            + "\"lawFirm\":\"甲律所\",\"location\":\"杭州\",\"serviceCharge\":300},{\"lawyerId\":\"l2\",\"authName\":\"王五\",\"image\":\"\","
            + "\"holdingYearCount\":12,\"lawFirm\":\"乙律所\",\"location\":\"上海\"}]}";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        // Reset before each test so server.last and the null checks see only this test's requests.
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private static Object json(String text) {
        // Parses into Gson's generic maps and lists, which the seeds here pass instead of raw
        // text.
        return new Gson().fromJson(text, Object.class);
    }

    /**
     * T is inferred from expected, so callers get the typed activity. The assert fails early when
     * the route opens a different page.
     */
    private <T extends Activity> T open(String route, Class<T> expected) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/" + route).navigate(app);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private boolean shows(Activity page, String... texts) {
        // True once all texts appear in one describe snapshot, false after 5000 ms.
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

    @Test
    public void findLawyerFiltersSearchesByNameAndOpensLawyer() {
        server.seed(API + "search_lawyers", json(LAWYERS));
        FindLawyerActivity page = open("lawyer/find_lawyer", FindLawyerActivity.class);
        assertTrue(AppTestSupport.describe(page), shows(page, "李四律师", "执业5年", "甲律所", "王五律师", "执业12年", "上海"));
        // The first search has no name and servicePeriodType=0.
        assertEquals("pageIndex=1&pageSize=10&servicePeriodType=0", server.last(API + "search_lawyers").query);

        ((ViewGroup) page.findViewById(R.id.ll_age_filter)).getChildAt(4).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "search_lawyers").query.endsWith("servicePeriodType=4"), 5000));

        ((EditText) page.findViewById(R.id.et_lawyer_name)).setText("王五");
        page.findViewById(R.id.tv_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "search_lawyers").query.contains("userName="), 5000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_name_lawyer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fl_age_list).getVisibility());

        RecyclerView list = page.findViewById(R.id.rv_name_lawyer);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Layout is needed before view holders exist; 800x2000 fits both rows.
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent lawyer = AppTestSupport.nextStarted(5000);
        assertEquals(LawyerLetterDescActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals("l2", lawyer.getStringExtra("lawyer_id"));
    }

    @Test
    public void findLawyerShowsEmptyThenErrorAndRetries() {
        server.seed(API + "search_lawyers", json("{\"list\":[]}"));
        FindLawyerActivity page = open("lawyer/find_lawyer", FindLawyerActivity.class);
        View loading = page.findViewById(R.id.loading_age);
        // Empty and error states are read from loading_age's content description.
        assertTrue(AppTestSupport.waitFor(() -> "暂无律师".contentEquals(String.valueOf(loading.getContentDescription())), 5000));

        // Here a 500 shows a fixed retry message rather than the server's text, unlike the order
        // and home pages.
        server.seed(API + "search_lawyers", 500, "服务繁忙", null);
        ((ViewGroup) page.findViewById(R.id.ll_age_filter)).getChildAt(1).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "数据加载失败，请重试".contentEquals(String.valueOf(loading.getContentDescription())), 5000));
        server.seed(API + "search_lawyers", json(LAWYERS));
        // Clicking the loading view retries against the new seed; on success it is hidden.
        loading.performClick();
        assertTrue(shows(page, "李四律师"));
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static String toast() {
        // Handles both toasts with a custom view holding a textView child and plain text toasts.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) view.findViewById(com.hm.iou.R.id.textView)).getText().toString();
    }

    @Test
    public void walletFromLawyerTabShowsYuanAndWithdrawsUsersAmount() {
        // Wallet amounts arrive in cents: 12345 is shown as 123.45 and totalProfit 5 as 0.05.
        server.seed(API + "fetch_wallet", json("{\"walletBalance\":12345,\"totalProfit\":5}"));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(com.hm.iou.R.id.hmreceipt_tab_lawyer).performClick();
        AppTestSupport.waitFor(() -> index.findViewById(R.id.fl_wallet) != null, 5000);
        index.findViewById(R.id.fl_wallet).performClick();
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup();
        assertTrue(shows(wallet.get(), "123.45", "累计收益 0.05 元"));

        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The raw cent balance 12345 is passed on to the withdraw page.
        assertEquals(12345, next.getIntExtra("wallet_balance", 0));
        WithdrawActivity withdraw = AppTestSupport.launch(next);
        assertTrue(shows(withdraw, "可提现余额 123.45 元"));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("123.46");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("提现金额不能超过钱包余额", toast());
        assertEquals(null, server.last(API + "withdraw_money"));

        // Reseeded before withdrawing so the resumed wallet shows the new balance: 2295 cents
        // gives 22.95.
        server.seed(API + "fetch_wallet", json("{\"walletBalance\":2295,\"totalProfit\":5}"));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("100.5");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(AppTestSupport.waitFor(withdraw::isFinishing, 5000));
        // The typed 100.5 yuan is sent as 10050 cents.
        assertEquals("{\"money\":10050}", server.last(API + "withdraw_money").body);
        // Resume reloads the wallet from fetch_wallet.
        wallet.pause().resume();
        assertTrue(shows(wallet.get(), "22.95"));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** 支付页：创建订单后调起微信支付，替身答用户取消，订单保持未支付 */
    private void paysUnpaid(String bill, String price) {
        // Must follow a create submit: the next started page is the payment page for that bill,
        // showing its price.
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(LawyerPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bill, intent.getStringExtra("bill_id"));
        LawyerPayActivity pay = AppTestSupport.launch(intent);
        assertTrue(shows(pay, "需支付 " + price + " 元"));
        // The order reply's prepayid must reach the request recorded in IWXAPI.sent.
        server.seed("/api/lawyer/v1/order/createOrder", json("{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"orderId\":\"o1\"}"));
        // Cleared so that sent.get(0) is the request from this click.
        IWXAPI.sent.clear();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "支付已取消，订单未支付".equals(toast()), 5000));
        assertEquals("{\"billId\":\"" + bill + "\"}", server.last("/api/lawyer/v1/order/createOrder").body);
        assertEquals("p1", IWXAPI.sent.get(0).prepayId);
        // The page stays open after the cancelled payment, leaving the order unpaid.
        assertTrue(!pay.isFinishing());
    }

    /** The letter form, every field but the receiver's address. */
    private static void typeLetterButTheAddress(Activity page) {
        type(page, R.id.et_name, "张三");
        type(page, R.id.et_mobile, "13000000000");
        type(page, R.id.et_desc, "借款两万到期不还");
        type(page, R.id.et_receiver_name, "李四");
        type(page, R.id.et_receiver_mobile, "13100000000");
    }

    @Test
    public void createLetterNeedsAllFieldsThenSendsUsersTextAndStaysUnpaid() {
        // Price arrives as the string extra "300" and lawyer_id as l1; both end up in the create
        // body.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/create_letter").putExtra("lawyer_id", "l1")
                .putExtra("price", "300").navigate(app);
        CreateLawyerLetterActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        typeLetterButTheAddress(page);
        page.findViewById(R.id.btn_submit).performClick();
        // One empty field blocks the submit: the page shows a toast and sends no request.
        assertEquals("请填写完整的信息", toast());
        assertEquals(null, server.last(API + "create_letter"));

        // Seeded before the second submit so its billId b9 reaches the payment page.
        server.seed(API + "create_letter", json("{\"billId\":\"b9\"}"));
        type(page, R.id.et_receiver_address, "杭州西湖");
        page.findViewById(R.id.btn_submit).performClick();
        paysUnpaid("b9", "300");
        String body = server.last(API + "create_letter").body;
        // The string price "300" is sent as the number 300, and the receiver fields are nested
        // under receiverInfoReq.
        assertTrue(body, body.contains("\"name\":\"张三\"") && body.contains("\"mobile\":\"13000000000\"")
                && body.contains("借款两万到期不还") && body.contains("\"lawyerId\":\"l1\"") && body.contains("\"price\":300")
                && body.contains("\"receiverInfoReq\":{\"receiverName\":\"李四\",\"receiverMobile\":\"13100000000\",\"receiverAddress\":\"杭州西湖\"}"));
    }

    @Test
    public void letterToLawyerFromFindLawyerCarriesHisPriceToPay() {
        server.seed(API + "search_lawyers", json(LAWYERS));
        FindLawyerActivity find = open("lawyer/find_lawyer", FindLawyerActivity.class);
        // The default list is the experience list; position 0 is l1, whose serviceCharge 300 must
        // carry through to payment.
        RecyclerView list = find.findViewById(R.id.rv_age_lawyer);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity desc = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        ((ViewGroup) desc.findViewById(R.id.bar_lawyer_desc)).getChildAt(0).performClick();
        CreateLawyerLetterActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        typeLetterButTheAddress(page);
        type(page, R.id.et_receiver_address, "杭州西湖");
        server.seed(API + "create_letter", json("{\"billId\":\"b8\"}"));
        page.findViewById(R.id.btn_submit).performClick();
        paysUnpaid("b8", "300");
        String body = server.last(API + "create_letter").body;
        assertTrue(body, body.contains("\"lawyerId\":\"l1\"") && body.contains("\"price\":300"));
    }

    @Test
    public void createConsultSendsUsersTextAndStaysUnpaid() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/create_consult").putExtra("price", "50").navigate(app);
        CreateLawyerConsultActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // Without a chosen lawyer the client section is hidden, and the body sends appoint 0.
        assertEquals(View.GONE, page.findViewById(R.id.ll_client).getVisibility());
        server.seed(API + "create_consult", json("{\"billId\":\"c1\"}"));
        type(page, R.id.et_desc, "合同纠纷怎么办");
        page.findViewById(R.id.btn_submit).performClick();
        paysUnpaid("c1", "50");
        String body = server.last(API + "create_consult").body;
        assertTrue(body, body.contains("合同纠纷怎么办") && body.contains("\"appoint\":0") && body.contains("\"price\":50"));
    }

    /**
     * The tile opens HomePrepareActivity, which finishes itself and starts the real target; the
     * returned activity is that second page.
     */
    private Activity openProfileFromTab(int tile) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(com.hm.iou.R.id.hmreceipt_tab_lawyer).performClick();
        AppTestSupport.waitFor(() -> index.findViewById(tile) != null, 5000);
        index.findViewById(tile).performClick();
        Intent prepare = AppTestSupport.nextStarted(5000);
        assertEquals(HomePrepareActivity.class.getName(), prepare.getComponent().getClassName());
        Activity page = AppTestSupport.launch(prepare);
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    @Test
    public void lawyerProfileGoesThroughPrepareToHomeWithDetailOrItsError() {
        // With firstAuthState 3 the prepare page opens HomeActivity with update_law_firm_state 2,
        // and the home detail is then fetched with the saved userId u1.
        server.seed(API + "fetch_home_status", json("{\"firstAuthState\":3}"));
        server.seed(API + "fetch_home_detail", json("{\"authName\":\"李四\",\"holdingYearCount\":5,\"lawFirm\":\"甲律所\",\"location\":\"杭州\"}"));
        Activity home = openProfileFromTab(R.id.fl_profile);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(2, home.getIntent().getIntExtra("update_law_firm_state", 0));
        assertTrue(shows(home, "李四律师", "执业5年", "甲律所", "杭州"));
        assertEquals("userId=u1", server.last(API + "fetch_home_detail").query);

        // HomeActivity launched directly on a 500 shows the server's own message in loading_view.
        server.seed(API + "fetch_home_detail", 500, "律师信息不存在", null);
        HomeActivity failed = AppTestSupport.launch(new Intent(app, HomeActivity.class));
        View loading = failed.findViewById(R.id.loading_view);
        assertTrue(AppTestSupport.waitFor(() -> "律师信息不存在".contentEquals(String.valueOf(loading.getContentDescription())), 5000));
    }

    @Test
    public void lawyerCertifyShowsAuthenticationFailure() {
        // With firstAuthState 4 the prepare page opens the progress page, which shows authFailMsg.
        server.seed(API + "fetch_home_status", json("{\"firstAuthState\":4,\"authFailMsg\":\"执业证照片不清晰\"}"));
        Activity progress = openProfileFromTab(R.id.fl_certify);
        assertEquals(AuthenProgressActivity.class, progress.getClass());
        assertTrue(shows(progress, "执业证照片不清晰"));
    }

    @Test
    public void workbenchShowsTodayFiguresAndBadgesAndOpensOrderList() {
        // walletBalance and todayIncome are strings here and are shown as given, unlike
        // fetch_wallet's cent integers.
        server.seed(API + "fetch_work_bench", json("{\"walletBalance\":\"123.45\",\"todayIncome\":\"30.00\",\"todayAcceptNum\":2,"
                + "\"todayFinishNum\":1,\"doingNum\":12,\"inviteLetterNum\":3}"));
        WorkBenchActivity page = open("lawyer/workbench", WorkBenchActivity.class);
        // The badge for doingNum 12 renders as N, while inviteLetterNum 3 renders as 3.
        assertTrue(AppTestSupport.describe(page), shows(page, "123.45", "今日收入 30.00 元", "今日接单 2", "今日完成 1",
                "进行中", "HMDotTextView: N", "律师函", "邀请接单", "HMDotTextView: 3"));
        RecyclerView business = page.findViewById(R.id.rv_business);
        business.measure(0, 0);
        // 900x300 is enough to lay out the first business tile, which opens the consult order
        // list.
        business.layout(0, 0, 900, 300);
        business.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LawyerConsultOrderListActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
    }
}
