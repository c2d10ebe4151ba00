/*
 * Runs the QJ code borrowing flows under Robolectric. These cover the borrower checking and
 * confirming a lender and then paying the fee, the lender confirming with typed details and paying
 * by WeChat, paying to publish an application, editing and republishing one, and the notice shown
 * when the deadline moves. Each test seeds the responses a page will request before the action
 * that makes the request, launches the intents the pages start, and checks both the text shown and
 * the request bodies recorded. Input pages are started for a result and answered through back,
 * while next skips queued intents until the wanted page class appears. day yields dates in the
 * request form with an end-of-day time.
 */
package com.hm.iou.create.business.elecborrow.qjcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean;
import com.hm.iou.iouqrcode.IouCodeNavigator;
import com.hm.iou.iouqrcode.business.qj.create.PayToPublishQJCodeActivity;
import com.hm.iou.pay.business.history.view.HistoryActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The QJ code (借款广场) contract: the borrower confirms the lender, the lender confirms and pays. */
@RunWith(RobolectricTestRunner.class)
public class QJCodeFlowTest {

    /**
     * The shared API server: tests seed responses on it and read the last request recorded for
     * each path.
     */
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Makes sure the shared server exists before the first setUp.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Reset so that seeds and recorded requests from earlier tests cannot leak into this one.
        server.reset();
        // The user's name and mobile appear on the pages. In the lender test they fill the lender
        // rows, and in the borrower test the name becomes the borrower name in the fee bean.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\",\"mobile\":\"13800000000\"}", UserInfo.class));
    }

    /**
     * For example, day(3) is three days ahead, formatted "yyyy-MM-dd 23:59:59". Tests take
     * substring(0, 10) and swap dashes for dots to get the form a page shows.
     */
    private static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 23:59:59";
    }

    /**
     * Clicks child 0 of a bottom bar, which the tests use as the page's action.
     */
    private static void clickTitle(Activity a, int barId) {
        ((ViewGroup) a.findViewById(barId)).getChildAt(0).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void positive() {
        // The condition never holds, so this is just a 50 ms pause that lets the dialog come up
        // before the click.
        AppTestSupport.waitFor(() -> false, 50);
        // Requires that the latest dialog has a positive button; the dialog is confirmed through
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** Opens the input page a row starts, lets it run, and hands its result back. */
    private static Activity input(Activity page, int rowId) {
        page.findViewById(rowId).performClick();
        // Unlike the other tests' helper, this does not clear started activities, so these starts
        // stay in the queue that nextStarted reads. That is why next has to skip them.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity in = AppTestSupport.launch(started.intent);
        // Stored on the input page's own intent, because back hands that intent to receiveResult.
        in.getIntent().putExtra("hm.request", started.requestCode);
        return in;
    }

    /** The next started page of this class (input pages started for a result may still stand before it). */
    private static Intent next(String cls) {
        Intent intent;
        do {
            // Each call waits up to 5000 ms. The loop ends on a class name ending in cls, or on
            // null when nothing more is started.
            intent = AppTestSupport.nextStarted(5000);
        } while (intent != null && !intent.getComponent().getClassName().endsWith(cls));
        // A null intent fails here, with the wanted class name as the message.
        assertTrue(cls, intent != null);
        return intent;
    }

    private static void back(Activity page, Activity in) {
        // Fails if the input page is still open, which means it refused its input.
        assertTrue(in.isFinishing());
        // Delivers the finished input page's result to page, as the system would.
        shadowOf(page).receiveResult(in.getIntent(), shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
    }

    @Test
    public void borrowerConfirmsTheCheckedLenderAndGoesOnToSign() {
        // One lender in the list. Its contentId n1 later becomes the fee bean's iouId, and its
        // userId u2 is what the block-list check sends.
        server.seed("/api/square/v1/borrow/detail", "{\"userType\":301,\"borrowStatus\":100,\"squareApplyId\":\"a1\",\"contentPicUrl\":\"\","
                + "\"transDeadLine\":\"" + day(3) + "\",\"squareLoanerRespList\":[{\"contentId\":\"n1\",\"loanerName\":\"李四\",\"userId\":\"u2\"}]}");
        // loanerRemitWay 1 is shown with the 支付宝 prefix, and returnMode "full" is described as
        // 一次性还款.
        server.seed("/api/square/v1/moneyV2/borrower/checkAndGetInfo", "{\"loanerName\":\"李四\",\"loanerMobile\":\"13900000000\","
                + "\"loanerEmail\":\"lisi@example.com\",\"loanerAccount\":\"lisi@alipay\",\"loanerRemitWay\":1,\"loanerId\":\"u2\","
                + "\"transDeadLine\":\"" + day(3) + "\",\"scheduleReturnDate\":\"" + day(33) + "\",\"amount\":5000,\"returnMode\":\"full\"}");
        IouCodeNavigator.navigateToQJCodeDetail(RuntimeEnvironment.getApplication(), "a1");
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        // The detail list fills in the background; the test waits until it shows exactly the one
        // seeded lender.
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.rv_detail) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_detail)).getChildCount() == 1, 5000));
        ((RecyclerView) detail.findViewById(R.id.rv_detail)).getChildAt(0).findViewById(R.id.tv_check).performClick();

        Intent confirm = AppTestSupport.nextStarted(5000);
        assertEquals(QJCodeBorrowerConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        Activity page = AppTestSupport.launch(confirm);
        assertEquals("李四", text(page, R.id.tv_lender_name));
        assertEquals("支付宝/lisi@alipay", text(page, R.id.tv_account_send_money));
        // The last send time is shown as the deadline's date in dotted form, without the time.
        assertEquals(day(3).substring(0, 10).replace("-", "."), text(page, R.id.tv_last_send_time));

        // Seeded before the confirm action, because that action asks whether the lender is blocked
        // before going on.
        server.seed("/api/news/friend/v1/isBlack", "false");
        clickTitle(page, R.id.bottom_bar_confirm);
        // Confirms the dialog the action shows; only then is the fee page started.
        positive();
        Intent pay = AppTestSupport.nextStarted(5000);
        // The lender's user id from the detail list is passed as friendId.
        assertEquals("friendId=u2", server.last("/api/news/friend/v1/isBlack").query);
        PayByConfirmElecBorrowPDFParamBean bean = (PayByConfirmElecBorrowPDFParamBean) pay.getSerializableExtra("iou_info");
        assertEquals("n1", bean.getIouId());
        assertEquals(5000.0, bean.getBorrowMoney(), 0);
        assertEquals("张三", bean.getBorrowerName());
        assertEquals("一次性还款", bean.getReturnTypeDesc());

        // 付费页的使用记录
        AppTestSupport.launch(pay).findViewById(R.id.tv_pay_history).performClick();
        assertEquals(HistoryActivity.class.getName(), AppTestSupport.nextStarted(2000).getComponent().getClassName());
        // the fee page with signs enough asks for the sign password; the confirm sends it hashed once
        server.seed("/api/coupon/v1/getUsableCouponList", "[]");
        server.seed("/api/iou/consumer/v2/getSignNum", "{\"useSignNum\":1,\"needSignNum\":1}");
        server.seed("/api/square/v1/moneyV2/borrower/sealType", "{\"hasSeal\":true,\"sealLimitType\":1}");
        // A fresh instance of the fee page, built from the same intent.
        Activity fee = AppTestSupport.launch(pay);
        // Waits both for the sign count to be requested and for the pay button to be enabled.
        assertTrue(AppTestSupport.waitFor(() -> fee.findViewById(R.id.btn_pay).isEnabled() && server.last("/api/iou/consumer/v2/getSignNum") != null, 5000));
        fee.findViewById(R.id.btn_pay).performClick();
        // next skips the queued history start. The password and seal are then delivered as the
        // sign page's result.
        shadowOf(fee).receiveResult(next("CheckSignPsdV2Activity"), Activity.RESULT_OK, new Intent().putExtra("pwd", "246810").putExtra("sign_id", "seal-1"));
        // The PDF page, once launched, sends the borrower's confirmation.
        AppTestSupport.launch(next("QJCodeCreatePdfActivity"));
        String path = "/api/iou/borrowcode/v1/borrowerConfirmFromBCcode";
        assertTrue(AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        // The password is sent as its MD5 hash, not as typed.
        assertTrue(server.last(path).body, server.last(path).body.contains("\"transPswd\":\"" + Md5Utils.md5("246810") + "\""));
    }

    @Test
    public void lenderConfirmsWithTheTypedValuesAndAWeChatCancelLeavesItUnpaid() {
        server.seed("/api/square/v1/moneyV2/loaner/checkAndGetInfo", "{\"borrowerId\":\"u2\"}");
        // Uri.encode is needed because the dates contain a space and colons. The route also
        // carries the interest and the borrower's receive way.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/qjcode_lender_confirm?qj_code_id=a1&borrower_id=u2"
                + "&last_send_time=" + Uri.encode(day(3)) + "&return_time=" + Uri.encode(day(33)) + "&total_interest=50&borrower_recv_way=1")
                .navigate(RuntimeEnvironment.getApplication());
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        // The lender rows fill after the seeded check returns, so the test waits for the user's
        // name to appear.
        assertTrue(AppTestSupport.waitFor(() -> "张三".equals(text(page, R.id.tv_lender_name)), 5000));
        assertEquals("13800000000", text(page, R.id.tv_lender_mobile));

        Activity in = input(page, R.id.llLenderEmail);
        ((TextView) in.findViewById(R.id.et_input_lender_email)).setText("zhangsan@example.com");
        in.findViewById(R.id.view_create_top_bar_input_okay).performClick();
        back(page, in);
        in = input(page, R.id.llLenderSendMoneyAccount);
        ((TextView) in.findViewById(R.id.et_input_alipay_account)).setText("zs@alipay");
        in.findViewById(R.id.btn_confirm).performClick();
        back(page, in);
        // The treaty page's agreement arrives as a JS event on the bus.
        EventBus.getDefault().post(new JsEvent("treatyTwo", "1", null));
        assertEquals("支付宝/zs@alipay", text(page, R.id.tv_account_send_money));

        // Seeded before the bottom action, because confirming asks for the seal type with the
        // values typed so far.
        server.seed("/api/square/v1/moneyV2/loaner/sealType", "{\"hasSeal\":true,\"sealLimitType\":1}");
        clickTitle(page, R.id.view_content_lender_confirm_bottom);
        positive();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/square/v1/moneyV2/loaner/sealType") != null, 5000));
        String seal = server.last("/api/square/v1/moneyV2/loaner/sealType").body;
        // The seal request carries the application id from the route and the email and account
        // typed on the input pages.
        assertTrue(seal, seal.contains("\"squareApplyId\":\"a1\"") && seal.contains("\"loanerEmail\":\"zhangsan@example.com\"")
                && seal.contains("\"loanerAccount\":\"zs@alipay\"") && seal.contains("\"loanerRemitWay\":1"));
        Intent sign = next("CheckSignPsdV2Activity");

        // the sign password page answers with the password and the seal chosen
        server.seed("/api/square/v1/moneyV2/loaner/needPayCheck", "{\"needPay\":true,\"loanerPackage\":{\"title\":\"出借确认服务\",\"priceStr\":\"2元\",\"content\":\"含电子合同\"}}");
        shadowOf(page).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("pwd", "246810").putExtra("sign_id", "seal-9"));
        Intent aa = next(QJCodeLenderAAPayActivity.class.getSimpleName());
        Activity aaPage = AppTestSupport.launch(aa);
        clickTitle(aaPage, R.id.bottomBar);
        ShadowActivity.IntentForResult payStart = shadowOf(aaPage).getNextStartedActivityForResult();
        // The AA page starts its pay page with request code 100.
        assertEquals(100, payStart.requestCode);
        Activity pay = AppTestSupport.launch(payStart.intent);
        // The package price comes from the needPayCheck response.
        assertEquals("2元", text(pay, R.id.tv_package_money));

        // The confirm response carries the WeChat pay parameters; its prepayid is what the WeChat
        // request must carry.
        server.seed("/api/square/v1/moneyV2/loaner/loanerConfirm", "{\"contentId\":8,\"wxPayAppParamResp\":{\"appid\":\"wx1\",\"orderId\":\"o8\",\"prepayid\":\"pp8\"}}");
        IWXAPI.sent.clear();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> IWXAPI.sent.size() == 1, 5000));
        assertEquals("pp8", IWXAPI.sent.get(0).prepayId);
        String body = server.last("/api/square/v1/moneyV2/loaner/loanerConfirm").body;
        // The sealId comes from the sign result, transDeadLine from the route, and transPswd is
        // the hashed password.
        for (String part : new String[]{"\"squareApplyId\":\"a1\"", "\"loanerEmail\":\"zhangsan@example.com\"", "\"loanerAccount\":\"zs@alipay\"",
                "\"loanerRemitWay\":1", "\"sealId\":\"seal-9\"", "\"transDeadLine\":\"" + day(3) + "\"",
                "\"transPswd\":\"" + Md5Utils.md5("246810") + "\""}) {
            assertTrue(body, body.contains(part));
        }
        // A 300 ms pause: the condition never holds.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals("支付已取消，订单未支付", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertFalse(pay.isFinishing());
        // After the cancel, the page shows the unpaid toast, stays open and never asks the server
        // for the order state.
        assertEquals(null, server.last("/pay/iou/v1/queryOrderWhilePaying"));
    }

    @Test
    public void publishingPaysThroughThePayPageAndAWeChatCancelLeavesItUnpaid() {
        // A single package. Its publishType is what the order request sends.
        server.seed("/api/square/v1/order/publish/getPackages", "[{\"publishType\":2,\"title\":\"置顶发布\",\"priceStr\":\"5元\"}]");
        // Launched directly with the application id as an extra.
        Activity publish = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PayToPublishQJCodeActivity.class)
                .putExtra("qj_code_id", "a7"));
        RecyclerView rv = publish.findViewById(R.id.rv_package);
        // The package list fills in the background. Clicking the one row selects it before pay is
        // pressed.
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 1, 5000));
        rv.getChildAt(0).performClick();
        publish.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(publish).getNextStartedActivityForResult();
        // The pay page is started for a result with request code 100.
        assertEquals(100, pay.requestCode);
        Activity payPage = AppTestSupport.launch(pay.intent);
        assertEquals("置顶发布", text(payPage, R.id.tv_package_title));

        server.seed("/api/square/v1/order/publish/createOrder", "{\"wxPayAppParamResp\":{\"appid\":\"wx1\",\"orderId\":\"o7\",\"prepayid\":\"pp7\"}}");
        IWXAPI.sent.clear();
        payPage.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> IWXAPI.sent.size() == 1, 5000));
        // Exact equality: the order body holds only these two fields, in this order. publishType
        // comes from the chosen package and squareApplyId from the qj_code_id extra.
        assertEquals("{\"publishType\":2,\"squareApplyId\":\"a7\"}", server.last("/api/square/v1/order/publish/createOrder").body);
        AppTestSupport.waitFor(() -> false, 300);
        // The cancelled WeChat payment leaves the pay page open.
        assertFalse(payPage.isFinishing());
    }

    @Test
    public void editOpensTheSeededApplicationAndPublishesItAgain() {
        // The edit route carries the application id and the application itself as JSON extras.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/qjcode_edit").putExtra("squareApplyId", "a1")
                .putExtra("qicode", "{\"amount\":5000,\"interest\":20,\"borrowerEmail\":\"zs@example.com\",\"borrowerAccount\":\"zs@alipay\","
                        + "\"borrowerRecvWay\":1,\"todo\":\"周转\",\"overdueInterestType\":1,\"returnMode\":\"full\","
                        + "\"transDeadLine\":\"" + day(1) + "\",\"scheduleReturnDate\":\"" + day(31) + "\"}")
                .navigate(RuntimeEnvironment.getApplication());
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        // On failure, the message shows what the page contains.
        assertTrue(AppTestSupport.describe(page), AppTestSupport.describe(page).contains("修改申请书"));
        // The treaty must be agreed before the bottom action republishes.
        EventBus.getDefault().post(new JsEvent("treatyOne", "1", null));
        clickTitle(page, R.id.bottombar);
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/square/v1/borrow/againPublish") != null, 5000));
        String body = server.last("/api/square/v1/borrow/againPublish").body;
        // The republish request carries the application id and the seeded values.
        assertTrue(body, body.contains("\"squareApplyId\":\"a1\"") && body.contains("\"amount\":5000") && body.contains("\"todo\":\"周转\""));
    }

    /** The lender moved the deadline and the return date is not given: the notice still shows the new deadline. */
    @Test
    public void borrowerConfirmShowsAMovedDeadlineWithoutAReturnDate() {
        // Launched directly: the old deadline is yesterday, the new one three days ahead, and no
        // return date extra is given.
        Activity page = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), QJCodeBorrowerConfirmActivity.class)
                .putExtra("content_id", "n1").putExtra("loaner_name", "李四").putExtra("account_type", "1")
                .putExtra("loaner_account", "lisi@alipay").putExtra("trans_dead_line", day(3)).putExtra("old_dead_line", day(-1)));
        // The tip shows the new deadline in dotted date form.
        assertTrue(text(page, R.id.tv_confirm_tips).contains("调整为 " + day(3).substring(0, 10).replace("-", ".")));
    }
}
