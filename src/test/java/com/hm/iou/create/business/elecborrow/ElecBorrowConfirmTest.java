/*
 * Tests the steps of an electronic borrowing IOU that come after its first form, all under
 * Robolectric against a shared, reset ApiServer. The draft and borrow-code pages are filled by
 * passing results back under the request codes the pages use, and treaty acceptance is posted on
 * EventBus. Each submit is checked by whether a request reached its endpoint and by the fragments
 * its body holds. The signing tests go through the pay or fee page, then the sign-password page,
 * whose result is handed back by hand before the final confirm. Dates are computed from today, so
 * the checks hold on any day.
 */
package com.hm.iou.create.business.elecborrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean;
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The electronic borrowing IOU after its first form: the saved draft, the borrow-code IOU, borrower and lender signing. */
@RunWith(RobolectricTestRunner.class)
public class ElecBorrowConfirmTest {

    /**
     * Prefix shared by every route link opened here.
     */
    private static final String H = "hmiou://m.54jietiao.com/";
    /**
     * Both signing flows ask this endpoint before signing; polling for it shows that the pay click
     * got that far.
     */
    private static final String SEAL_TYPE = "/api/contract/v1/prepare/getNeededSealType";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // A logged-in user with name, phone and ID number, for pages that show or send the user's
        // identity.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\",\"mobile\":\"13800000000\",\"idCardNum\":\"110101199001011234\"}",
                UserInfo.class));
    }

    /**
     * Today plus plusDays, in the default time zone and locale; for example day(30, "yyyy-MM-dd")
     * is the date 30 days ahead, and a negative value goes back.
     */
    private static String day(int plusDays, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, plusDays);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static Activity open(RouteRequest request) {
        request.navigate(RuntimeEnvironment.getApplication());
        // Waits up to 3000 ms for the intent the route started, then launches it.
        return AppTestSupport.launch(AppTestSupport.nextStarted(3000));
    }

    /**
     * The first child of these bottom bars is the submit button.
     */
    private static void clickTitle(Activity a, int barId) {
        ((ViewGroup) a.findViewById(barId)).getChildAt(0).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A draft kept on the phone, as the draft list reopens it. */
    private static Activity openDraft(int sendInDays, int returnInDays) {
        // The draft is saved locally under iou-5 and reopened by that id, so the page reads every
        // value from the store.
        IouData iou = new IouData();
        iou.setIouId("iou-5");
        iou.setAmount(10000);
        iou.setInterest(100);
        iou.setBorrowerName("张三");
        iou.setBorrowerEmail("zs@example.com");
        iou.setBorrowerAccount("6222020000000000");
        // The body below shows this bank account type sent as borrowerRecvWay 2.
        iou.setRecvWay(AccountTypeEnum.Bank.getType());
        iou.setTodo("还信用卡");
        iou.setLoanerName("李四");
        iou.setLoanerIDCardwith("12345X");
        // Both dates end at 23:59:59; sendInDays and returnInDays set the send deadline and the
        // return date relative to today.
        iou.setTransDeadLine(day(sendInDays, "yyyy-MM-dd") + " 23:59:59");
        iou.setScheduleReturnDate(day(returnInDays, "yyyy-MM-dd") + " 23:59:59");
        iou.setFieldThree("1");
        iou.setReturnMode("full");
        IouDataLoader.saveIous(Collections.singletonList(iou));
        return open(Router.getInstance().resolve(H + "iou_create/elec_borrow_create_or_modic_receipt_ex?iou_id=iou-5"));
    }

    @Test
    public void savedDraftIsSentAgainWithItsValuesAndGoesOnToPay() {
        // Reply to the draft update; the pay page opens only after it arrives.
        server.seed("/api/iou/front/v3/moneyV2/updateIOUMoneyDraft", "{\"iouId\":\"iou-5\",\"iouKind\":5}");
        Activity page = openDraft(0, 30);
        // The amount is shown with its value in Chinese capital numerals, and the lender as name
        // plus ID tail.
        assertEquals("10000（壹万圆整）", text(page, R.id.tv_borrow_money_value));
        assertEquals("李四/证件尾号12345X", text(page, R.id.tv_lender_value));
        clickTitle(page, R.id.bottombar);

        Intent pay = AppTestSupport.nextStarted(5000);
        assertTrue(pay.getComponent().getClassName().endsWith("elecborrow.view.PayByCreatePDFActivity"));
        String body = server.last("/api/iou/front/v3/moneyV2/updateIOUMoneyDraft").body;
        // Each value saved in the draft must reappear in the update body; the return date is sent
        // exactly as it was stored.
        for (String part : new String[]{"\"id\":\"iou-5\"", "\"amount\":10000", "\"interest\":100", "\"borrowerEmail\":\"zs@example.com\"",
                "\"borrowerAccount\":\"6222020000000000\"", "\"borrowerRecvWay\":2", "\"loanerName\":\"李四\"", "\"returnMode\":\"full\"",
                "\"scheduleReturnDate\":\"" + day(30, "yyyy-MM-dd") + " 23:59:59\""}) {
            assertTrue(body, body.contains(part));
        }
    }

    @Test
    public void sendDeadlineAfterTheReturnDateIsRefusedWithTheCodesMessage() {
        // A send deadline 20 days ahead falls after a return date 10 days ahead, so the page
        // refuses with a dialog and never calls the update.
        Activity page = openDraft(20, 10);
        clickTitle(page, R.id.bottombar);
        // A fixed 300 ms wait before reading the dialog, since nothing can be polled for.
        AppTestSupport.waitFor(() -> false, 300);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals("时间不规范", title.getText().toString());
        assertNull(server.last("/api/iou/front/v3/moneyV2/updateIOUMoneyDraft"));
    }

    @Test
    public void borrowCodeIouDraftCarriesTheBorrowersValues() {
        server.seed("/api/iou/borrowcode/v1/cMoneyV2DraftFromBCode", "{\"iouId\":\"iou-9\"}");
        // A borrow-code IOU arrives with its terms as string extras; the borrower's own fields are
        // still empty.
        Activity page = open(Router.getInstance().resolve(H + "iou_create/elec_iou_by_qrcode").putExtra("code_id", "bc-1")
                .putExtra("name", "李四").putExtra("amount", "1000").putExtra("interest", "20").putExtra("days", "10")
                .putExtra("overdue", "1").putExtra("return_mode", "full"));
        assertEquals("1000（壹仟圆整）", text(page, R.id.tv_borrow_money));
        // Submitting with the borrower fields empty sends nothing.
        clickTitle(page, R.id.bottomBarView);
        assertNull(server.last("/api/iou/borrowcode/v1/cMoneyV2DraftFromBCode"));

        // the page's request codes 100-103: email, account, last send time, use
        fill(page, 100, new Intent().putExtra("borrower_email", "zs@example.com"));
        // The account type is passed as the enum value itself.
        fill(page, 101, new Intent().putExtra("account_number", "6222020000000000").putExtra("account_type", AccountTypeEnum.Bank));
        // Given in dotted form, the last send time goes out as a dashed date ending 23:59:59, as
        // the body check below shows.
        fill(page, 102, new Intent().putExtra("last_send_time", day(1, "yyyy.MM.dd")));
        fill(page, 103, new Intent().putExtra("borrow_todo", "装修"));
        // Posts the treaty event with value "1"; together with the four fills it lets the second
        // submit go through.
        EventBus.getDefault().post(new JsEvent("treatyOne", "1", null));
        clickTitle(page, R.id.bottomBarView);

        Intent pay = AppTestSupport.nextStarted(5000);
        assertTrue(pay.getComponent().getClassName().endsWith("elecborrow.view.PayByCreatePDFActivity"));
        // The pay page is told that the IOU came from a borrow code.
        assertTrue(pay.getBooleanExtra("is_created_by_borrow_code", false));
        String body = server.last("/api/iou/borrowcode/v1/cMoneyV2DraftFromBCode").body;
        assertTrue(body, body.contains("\"iouQrCode\":\"bc-1\"") && body.contains("\"borrowerAccount\":\"6222020000000000\"")
                && body.contains("\"borrowerEmail\":\"zs@example.com\"") && body.contains("\"todo\":\"装修\"")
                && body.contains("\"transDeadLine\":\"" + day(1, "yyyy-MM-dd") + " 23:59:59\""));
    }

    /** An input page's answer to the request code the page asks it with. */
    private static void fill(Activity page, int requestCode, Intent result) {
        // receiveResult matches an answer to a request by this intent, so the page's
        // onActivityResult runs with requestCode as if its input page had answered.
        Intent request = new Intent("input" + requestCode);
        page.startActivityForResult(request, requestCode);
        // Takes this intent off the queue of started activities, so the next lookup sees only what
        // the page itself starts afterwards.
        shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * One seal entry, built as a map so it serialises to the JSON object the seal list holds.
     */
    private static Map<String, Object> seal(String id, int type, int checkType) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("checkType", checkType);
        return m;
    }

    /** The sign password page as the app opens it: the user's seal and the checked password come back. */
    private Intent signWithPassword(Intent started) {
        // Sign pages are opened by the app; this checks that the password page is the one started.
        assertTrue(started.getComponent().getClassName().endsWith("CheckSignPsdV2Activity"));
        // Two seals are seeded; the confirm body later carries s1, the first in the list.
        server.seed("/api/iou/user/v2/selectCustomerSealList", Arrays.asList(seal("s1", 1, 0), seal("s2", 2, 1)));
        server.seed("/api/iou/user/v1/checkTransPswd", true);
        Activity check = AppTestSupport.launch(started);
        assertTrue(AppTestSupport.waitFor(() -> check.findViewById(R.id.layout_checksignpsd_content).isShown(), 5000));
        ((EditText) check.findViewById(R.id.inputCodeView)).setText("123456");
        // No button is pressed: typing the six digits is enough for the page to check the password
        // and finish with its result.
        assertTrue(AppTestSupport.waitFor(check::isFinishing, 5000));
        return shadowOf(check).getResultIntent();
    }

    @Test
    public void borrowerSignsWithTheCheckedPasswordAndTheConfirmCarriesIt() {
        // With three signs in use against two needed and no coupons, the pay page shows that no
        // extra payment is due.
        server.seed("/api/iou/consumer/v2/getSignNum", "{\"useSignNum\":3,\"needSignNum\":2,\"lockSignNum\":0}");
        server.seed("/api/coupon/v1/getUsableCouponList", "[]");
        server.seed(SEAL_TYPE, "{\"sealLimitType\":1,\"hasSeal\":true}");
        // The confirm reply's pdfUrl is passed on to the next page as pdf_url.
        server.seed("/api/iou/front/v2/moneyV2/inner/confirm", "{\"pdfUrl\":\"http://files/iou-77.pdf\",\"exContractId\":8}");
        PayByCreateElecBorrowPDFParamBean iou = new PayByCreateElecBorrowPDFParamBean();
        iou.iouId = "iou-77";
        iou.amount = 10000;
        iou.loanerName = "李四";
        iou.borrowerName = "张三";
        iou.returnMode = "full";
        // The prepare page serves only as the activity that starts the pay page.
        Activity prepare = open(Router.getInstance().resolve(H + "iou_create/elec_borrow_create_prepare"));
        IouCreateNavigator.openPayByCreatePdf(prepare, iou, false);
        Activity page = AppTestSupport.launch(shadowOf(prepare).getNextStartedActivity());
        assertTrue(AppTestSupport.waitFor(() -> "0元，不需要充".equals(text(page, R.id.tv_extra_money)), 5000));

        page.findViewById(R.id.btn_pay).performClick();
        // The pay click first asks for the seal type, then starts the sign page.
        assertTrue(AppTestSupport.waitFor(() -> server.last(SEAL_TYPE) != null, 3000));
        Intent sign = AppTestSupport.nextStarted(3000);
        shadowOf(page).receiveResult(sign, Activity.RESULT_OK, signWithPassword(sign));

        Intent pdf = AppTestSupport.nextStarted(5000);
        assertEquals("http://files/iou-77.pdf", pdf.getStringExtra("pdf_url"));
        // The password is sent as its MD5 hash, never as the digits typed.
        String body = server.last("/api/iou/front/v2/moneyV2/inner/confirm").body;
        assertTrue(body, body.contains("\"iouId\":\"iou-77\"") && body.contains("\"sealId\":\"s1\"")
                && body.contains("\"transPswd\":\"" + Md5Utils.md5("123456") + "\""));
    }

    /** Lender side, from the IOU detail: 600 interest on 1000 over 10 days is 600 per 10000 a day, so the extra treaty shows. */
    @Test
    public void lenderConfirmShowsTheExtraTreatyForAHighDayRateThenAsksForTheSignPassword() {
        // "0" means no signing fee is due.
        server.seed("/api/iou/consumer/v1/needConsume", "0");
        server.seed(SEAL_TYPE, "{\"sealLimitType\":1,\"hasSeal\":true}");
        // Amount and interest go in as doubles, and the return date is nine days after the send
        // time.
        Activity page = open(Router.getInstance().resolve(H + "iou_create/elec_borrow_pdf_create").putExtra("iou_id", "iou-3")
                .putExtra("send_time", "2026-01-01 23:59:59").putExtra("amount", 1000.0).putExtra("interest", 600.0)
                .putExtra("loanerName", "张三").putExtra("borrowerName", "李四").putExtra("returnMode", "full")
                .putExtra("returnDate", "2026-01-10 23:59:59").putExtra("receiveWay", "2"));
        assertEquals("张三", text(page, R.id.tv_lender_name));
        // The send time is shown as a dotted date without the clock time.
        assertEquals("2026.01.01", text(page, R.id.tv_last_send_time));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_append_treaty_ex).getVisibility());

        // Request codes 105 and 106 carry the lender's email and receiving account.
        fill(page, 105, new Intent().putExtra("lender_email", "zs@example.com"));
        fill(page, 106, new Intent().putExtra("account_number", "6222020000000001").putExtra("account_type", AccountTypeEnum.Bank));
        EventBus.getDefault().post(new JsEvent("treatyTwo", "1", null));
        // With treatyThree not yet accepted, submit stops before the fee check, so needConsume is
        // never asked.
        clickTitle(page, R.id.hblv_bottom_button_bar);
        assertNull(server.last("/api/iou/consumer/v1/needConsume"));

        // 需另付签章费时先到付费页，其中的使用记录打开 pay/history
        server.seed("/api/iou/consumer/v1/needConsume", "1");
        // Accepting the extra treaty lets submit go on to the fee check.
        EventBus.getDefault().post(new JsEvent("treatyThree", "1", null));
        clickTitle(page, R.id.hblv_bottom_button_bar);
        // A fee of "1" sends the lender to the fee page first, and submit goes no further.
        Activity pay = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertEquals("张三", text(pay, R.id.tv_lender_name));
        pay.findViewById(R.id.tv_sign_history).performClick();
        assertEquals("com.hm.iou.pay.business.history.view.HistoryActivity", AppTestSupport.nextStarted(2000).getComponent().getClassName());

        // Once no fee is due, the same submit goes straight to the sign-password page.
        server.seed("/api/iou/consumer/v1/needConsume", "0");
        clickTitle(page, R.id.hblv_bottom_button_bar);
        Intent sign = AppTestSupport.nextStarted(5000);
        shadowOf(page).receiveResult(sign, Activity.RESULT_OK, signWithPassword(sign));

        Intent pdf = AppTestSupport.nextStarted(3000);
        // The confirmed IOU opens the PDF page for its id, and the confirm page finishes.
        assertTrue(pdf.getComponent().getClassName().endsWith("CreatePdfV2Activity"));
        assertEquals("iou-3", pdf.getStringExtra("iou_id"));
        assertTrue(page.isFinishing());
    }
}
