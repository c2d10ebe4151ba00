/*
 * Drives the electronic borrowing IOU screens end to end under Robolectric against a seeded local
 * API server, and checks both what the pages show and what they post. setUp logs in the same
 * borrower for every test. Each test then walks the pages the way a user does: a row tap starts an
 * input page for a result, input launches that page, the test types into it and confirms, and back
 * delivers the finished page's result to the page that started it. fillPrepare uses these steps to
 * complete every row of the prepare page, so the create, refusal and payment tests all start from
 * the same filled state. A server response must be seeded before the tap that makes its request,
 * and the recorded request bodies are read back to check the fields sent.
 */
package com.hm.iou.create.business.elecborrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean;
import com.hm.iou.router.Router;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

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

/** The electronic borrowing IOU, from the route the type-select page's liveness check opens. */
@RunWith(RobolectricTestRunner.class)
public class ElecBorrowCreateTest {

    /**
     * The shared API server. Tests seed responses on it and read back the last request recorded
     * for a path.
     */
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Makes sure the shared server exists before the first setUp runs; the returned server is
        // not needed here.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Reset before seeding, so that responses seeded or requests recorded by an earlier test
        // cannot answer or satisfy this one.
        server.reset();
        ShadowDialog.reset(); // no dialog an earlier test left showing answers for this one
        // Pages read the logged-in user from UserManager, and the name saved here is the
        // borrowerName the draft later sends.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\",\"mobile\":\"13800000000\",\"idCardNum\":\"110101199001011234\","
                        + "\"avatarUrl\":\"http://a/b.png\"}", UserInfo.class));
    }

    /**
     * Today plus plusDays, in the dotted form the date input page takes. For example, day(-1) is
     * yesterday. Tests turn the result into the request form with replace(".", "-").
     */
    private static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, plusDays);
        return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
    }

    private Activity openPrepare() {
        Application app = RuntimeEnvironment.getApplication();
        // Navigating from the application context only records the start. nextStarted waits up to
        // 3000 ms for that intent, and launch builds the page from it.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_borrow_create_prepare").navigate(app);
        return AppTestSupport.launch(AppTestSupport.nextStarted(3000));
    }

    /** Taps a row, opens the input page it starts and returns it with its request. */
    private Activity input(Activity page, int rowId) {
        page.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // Clears the queue after reading, so the next getNextStartedActivityForResult on the same
        // page sees only starts made after this tap.
        shadowOf(page).clearNextStartedActivities();
        Activity in = AppTestSupport.launch(started.intent);
        // The request code is stored on the input page's own intent, because back hands that same
        // intent to receiveResult.
        in.getIntent().putExtra("hm.request", started.requestCode);
        return in;
    }

    private void back(Activity page, Activity in) {
        // Fails here if the input page refused its input and stayed open, before any result is
        // delivered.
        assertTrue(in.isFinishing());
        // Gives page the input page's result code and result intent, as the system would after the
        // input page finishes.
        shadowOf(page).receiveResult(in.getIntent(), shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks child 0 of the given bar. The tests use this to press a page's main action. barId
     * must be a ViewGroup, or the cast fails.
     */
    private static void clickTitle(Activity a, int barId) {
        ((android.view.ViewGroup) a.findViewById(barId)).getChildAt(0).performClick();
    }

    /** Fills every row the way a user does, as far as the page's own checks go. */
    private Activity fillPrepare(String interest) {
        Activity page = openPrepare();
        Activity in = input(page, R.id.tv_lender_name);
        type(in, R.id.et_name, "李四");
        // The lender's name and the last six id characters with the X at the end.
        // lenderIdCardMustBeSixCharacters shows that an X in another place is refused.
        type(in, R.id.et_id_card, "12345X");
        in.findViewById(R.id.btn_ok).performClick();
        back(page, in);

        in = input(page, R.id.tv_borrow_money);
        // The row then shows 10000 together with the amount written out, which
        // createSavesTheDraftWithTheTypedValues checks.
        type(in, R.id.et_borrow_money, "10000");
        in.findViewById(R.id.btn_confirm).performClick();
        back(page, in);

        in = input(page, R.id.tv_total_interest);
        // Supplied by the caller: 100 stays within the limit and 400 triggers the refusal dialog.
        type(in, R.id.et_total_interest, interest);
        in.findViewById(R.id.btn_confirm).performClick();
        back(page, in);

        in = input(page, R.id.tv_borrow_time);
        // Sets the date text directly instead of using a picker. day(30) is the due date the draft
        // later sends as scheduleReturnDate.
        type(in, R.id.tv_borrow_time, day(30));
        in.findViewById(R.id.btn_ok).performClick();
        back(page, in);

        in = input(page, R.id.tv_overdue_interest_rate);
        // Confirms without choosing anything, so the page keeps its preset overdue rate.
        in.findViewById(R.id.view_create_top_bar_input_okay).performClick();
        back(page, in);

        in = input(page, R.id.tv_return_type);
        in.findViewById(R.id.tv_return_type).performClick();
        // Runs the main looper so the dialog that the row tap posts is showing before
        // getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView ways = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_list);
        // Picks the second repayment way; the draft later carries returnMode "full".
        ways.getChildAt(1).performClick();
        in.findViewById(R.id.btn_ok).performClick();
        back(page, in);

        in = input(page, R.id.tv_borrow_todo);
        in.findViewById(R.id.tv_yongtu1).performClick();
        in.findViewById(R.id.btn_confirm).performClick();
        back(page, in);

        in = input(page, R.id.tv_last_send_time);
        android.support.v7.widget.RecyclerView days = in.findViewById(R.id.rl_last_send_time);
        // Picks the first day in the list. The draft later sends today as transDeadLine, so the
        // first entry is today.
        days.getChildAt(0).performClick();
        // Lets 300 ms of queued main-thread work run, which finishes the page before back checks
        // isFinishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        back(page, in);

        // the treaty page (H5) answers through its JS bridge
        EventBus.getDefault().post(new JsEvent("treatyOne", "1", null));
        // The prepare page now has every row filled and the treaty agreed, with no action pressed
        // yet.
        return page;
    }

    /** A view of the last showing dialog that has it. */
    private static android.view.View shownDialogView(int id) {
        // Walks the shown dialogs newest first and returns a view only from a dialog still
        // showing, so a dismissed dialog with the same id never answers. Returns null when no
        // dialog matches.
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.view.View view = shown.get(i).findViewById(id);
            if (view != null && shown.get(i).isShowing()) {
                return view;
            }
        }
        return null;
    }

    private static String dialogText(int id) {
        // The caller must already know that a showing dialog holds the view, either right after
        // the click that shows it or behind a null check on shownDialogView.
        return ((TextView) shownDialogView(id)).getText().toString();
    }

    @Test
    public void createSavesTheDraftWithTheTypedValues() {
        Activity page = fillPrepare("100");
        // The money row shows the digits followed by the amount in Chinese capital numerals.
        assertEquals("10000（壹万圆整）", ((TextView) page.findViewById(R.id.tv_borrow_money)).getText().toString());
        // a due date before today is refused and flags the due date row, not the amount
        for (String due : new String[]{day(-1), day(30)}) {
            Activity time = input(page, R.id.tv_borrow_time);
            type(time, R.id.tv_borrow_time, due);
            time.findViewById(R.id.btn_ok).performClick();
            back(page, time);
            clickTitle(page, R.id.bbv_button);
            if (due.equals(day(-1))) {
                assertEquals("借款期限有误", dialogText(R.id.tv_dialog_title));
                assertEquals(R.drawable.ic_shensuyuandian, shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_borrow_time_status)).getDrawable()).getCreatedFromResId());
                assertEquals(R.drawable.ic_shensuyuanggou, shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_borrow_money_status)).getDrawable()).getCreatedFromResId());
                // Dismissed so that shownDialogView stops finding it and the second pass starts
                // clean.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        // After the accepted pass, the page has started the borrower info page for a result, and
        // the test launches it.
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        Activity info = AppTestSupport.launch(next.intent);

        Activity in = input(info, R.id.ll_container3);
        type(in, R.id.et_email, "zhangsan@example.com");
        in.findViewById(R.id.btn_confirm).performClick();
        back(info, in);

        // The bank name must be seeded before the card is confirmed, because the input page looks
        // it up from the number.
        server.seed("/api/iou/cardbin/v1/getBankName", "\"中国银行\"");
        in = input(info, R.id.ll_container4);
        type(in, R.id.et_bankcard_number, "6222020000000000");
        in.findViewById(R.id.btn_confirm).performClick();
        // Waits up to 3000 ms for the dialog whose negative button reads 继续使用. Clicking that
        // button keeps the card and lets the input page finish.
        assertTrue(AppTestSupport.waitFor(() -> shownDialogView(R.id.btn_dialog_negative) != null && "继续使用".equals(dialogText(R.id.btn_dialog_negative)), 3000));
        shownDialogView(R.id.btn_dialog_negative).performClick();
        back(info, in);

        // Seeded before the footer tap that posts the draft; the iouId in this response comes back
        // for the pay page.
        server.seed("/api/iou/front/v3/moneyV2/createIOUMoneyDraft", "{\"iouId\":\"iou-77\"}");
        clickTitle(info, R.id.ll_container_footer);
        // The pay page starts only after the draft request has been answered, so the test allows
        // up to 5000 ms.
        Intent pay = AppTestSupport.nextStarted(5000);
        assertTrue(pay.getComponent().getClassName(), pay.getComponent().getClassName().endsWith("PayByCreatePDFActivity"));
        String body = server.last("/api/iou/front/v3/moneyV2/createIOUMoneyDraft").body;
        for (String part : new String[]{"\"amount\":10000", "\"interest\":100", "\"loanerName\":\"李四\"", "\"loanerIDCardwith\":\"12345X\"",
                "\"borrowerName\":\"张三\"", "\"borrowerEmail\":\"zhangsan@example.com\"", "\"borrowerAccount\":\"6222020000000000\"",
                "\"returnMode\":\"full\"", "\"todo\":\"还信用卡\"",
                "\"scheduleReturnDate\":\"" + day(30).replace(".", "-") + " 23:59:59\"",
                "\"transDeadLine\":\"" + day(0).replace(".", "-") + " 23:59:59\""}) {
            assertTrue(body, body.contains(part));
        }
    }

    @Test
    public void interestAbove36PercentIsRefusedAndReported() {
        // With 400 as the interest, the action is refused.
        Activity page = fillPrepare("400");
        clickTitle(page, R.id.bbv_button);
        // 31 days on 10000: 24% a year allows 203, 36% allows 305
        assertEquals("平台严禁超利贷", dialogText(R.id.tv_dialog_title));
        // Worked numbers: 400 / 10000 × 365 / 31 ≈ 0.471, shown as 47.1%. The 24% allowance is
        // 10000 × 0.24 × 31 / 365 ≈ 203.8, shown as 203, so the fraction is dropped rather than
        // rounded.
        assertTrue(dialogText(R.id.tv_dialog_message).startsWith("目前合计利息=¥400（年利率为47.1%）\n国家标准：建议年化24%=¥203"));
        // The refusal is also reported to the server in the background, so the test waits for that
        // request to be recorded.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/super/loan/v1/save") != null, 3000));
        String body = server.last("/api/iou/super/loan/v1/save").body;
        assertTrue(body, body.contains("\"amount\":10000") && body.contains("\"totalInterest\":400") && body.contains("\"otherName\":\"李四\""));
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        // Either nothing was started, or what was started is not the borrower info page; the
        // refusal stops the flow.
        assertTrue(next == null || !next.intent.getComponent().getClassName().endsWith("CompleteBorrowerInfoActivity"));
    }

    @Test
    public void lenderIdCardMustBeSixCharacters() {
        Activity page = openPrepare();
        Activity in = input(page, R.id.tv_lender_name);
        type(in, R.id.et_name, "李四");
        type(in, R.id.et_id_card, "1234X5");
        in.findViewById(R.id.btn_ok).performClick();
        // The toast text is read from its custom view. The input page stays open, so no result
        // goes back.
        assertEquals("输入正确的身份证后六位", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertEquals(false, in.isFinishing());

        // a borrow application (借款广场) opens with the lender fixed as unknown, marked by its status icon
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_borrow_create_prepare?create_borrow_apply=1")
                .navigate(RuntimeEnvironment.getApplication());
        Activity apply = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The preset lender reads as unknown with an id tail of six zeros.
        assertEquals("未知/证件尾号000000", ((TextView) apply.findViewById(R.id.tv_lender_name)).getText().toString());
        assertTrue(((android.widget.ImageView) apply.findViewById(R.id.iv_lender_status)).getDrawable() != null);
    }

    @Test
    public void payForThePdfShowsPackageAndCouponAndAWeChatCancelBuysNothing() {
        // One usable sign against two needed means two signs must be bought. The coupon amounts
        // are in cents: 1000 and 500 match the 10 and 5 yuan in its name.
        server.seed("/api/iou/consumer/v2/getSignNum", "{\"useSignNum\":0,\"needSignNum\":2,\"lockSignNum\":0}");
        server.seed("/api/coupon/v1/getUsableCouponList", "[{\"couponId\":\"cp1\",\"couponName\":\"满10减5\",\"reachPrice\":1000,"
                + "\"reducedPrice\":500,\"level\":1,\"expiryDate\":\"2099-01-01 00:00:00\"}]");
        server.seed("/pay/iou/v1/unifiedOrder", "{\"appid\":\"wx1\",\"orderId\":\"o1\",\"prepayid\":\"pp1\"}");
        // sent is a static list that outlives each test. It is cleared so the size check counts
        // only this test's WeChat request.
        IWXAPI.sent.clear();
        PayByCreateElecBorrowPDFParamBean iou = new PayByCreateElecBorrowPDFParamBean();
        iou.iouId = "iou-77";
        iou.amount = 10000;
        iou.loanerName = "李四";
        iou.borrowerName = "张三";
        iou.returnMode = "full";
        Activity prepare = openPrepare();
        // The navigator starts the pay page with a plain start, not for a result, so it is read
        // with getNextStartedActivity.
        IouCreateNavigator.openPayByCreatePdf(prepare, iou, false);
        Activity page = AppTestSupport.launch(shadowOf(prepare).getNextStartedActivity());

        // two signs are missing: the 2-sign package (18 yuan) less the 5 yuan coupon
        assertTrue(AppTestSupport.waitFor(() -> "13元".equals(((TextView) page.findViewById(R.id.tv_need_money)).getText().toString()), 5000));
        assertEquals("充2次签章18元", ((TextView) page.findViewById(R.id.tv_extra_money)).getText().toString());
        assertEquals("满10减5", ((TextView) page.findViewById(R.id.tv_coupon_info)).getText().toString());
        // the coupon list shows the discount in yuan
        page.findViewById(R.id.ll_coupon_info).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The reducedPrice of 500 cents is shown as 5 yuan.
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_value_coupon_item)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult payType = shadowOf(page).getNextStartedActivityForResult();
        // The package id the page chose and the chosen coupon travel to the pay type page as
        // extras.
        assertEquals("PC000002", payType.intent.getStringExtra("package_id"));
        assertEquals("cp1", payType.intent.getStringExtra("coupon_id"));
        Activity pay = AppTestSupport.launch(payType.intent);
        pay.findViewById(R.id.pay_btn_wx_pay).performClick();
        assertTrue(AppTestSupport.waitFor(() -> IWXAPI.sent.size() == 1, 5000));
        // The same package id reaches the order request.
        assertTrue(server.last("/pay/iou/v1/unifiedOrder").body.contains("\"packageId\":\"PC000002\""));
        // The condition is never true, so the call only lets 500 ms pass for any late callbacks to
        // run.
        AppTestSupport.waitFor(() -> false, 500);
        // The pay page stays open and neither confirm endpoint is called, so the cancelled payment
        // buys nothing.
        assertTrue(!pay.isFinishing());
        assertEquals(null, server.last("/api/iou/borrowcode/v1/borrowerConfirmFromBCcode"));
        assertEquals(null, server.last("/api/iou/front/v2/moneyV2/inner/confirm"));
    }
}
