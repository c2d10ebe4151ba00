/*
 * Robolectric tests that drive the arbitration apply flow end to end against the shared ApiServer
 * from AppTestSupport. Each test seeds JSON answers per API path, launches activities from the
 * intents the app starts, and hands a finished page's result back to its opener by hand, because
 * Robolectric only records started intents. Assertions then check both what the pages show and the
 * exact request bodies the app sent. The helpers depend on this order: reset the server and patch
 * the route table before each test, call nextStarted before launch, and let a child page finish
 * before calling returnResult.
 */
package com.hm.arbitrament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;

import com.hm.arbitrament.business.apply.view.InputApplyInfoActivity;
import com.hm.arbitrament.business.apply.view.InputCollectionProveActivity;
import com.hm.arbitrament.business.apply.view.InputCollectionProveImageDetailActivity;
import com.hm.arbitrament.business.apply.view.InputRealBackMoneyActivity;
import com.hm.arbitrament.business.apply.view.InputRealBackMoneyAddRecordActivity;
import com.hm.arbitrament.business.index.ArbitramentIndexActivity;
import com.hm.arbitrament.business.submit.ArbitramentSubmitActivity;
import com.hm.iou.AppTestSupport;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteEntry;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Arbitration apply flow, opened by route arbitrament/index as the IOU lists do. */
@RunWith(RobolectricTestRunner.class)
public class ArbitramentApplyTest {

    /**
     * Shared server instance. It is reset in setUp so that seeds and recorded requests from one
     * test never reach the next.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once per class so the server is running before the first setUp, which calls it
        // again to get the instance it uses.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The route patch is applied again before each test, so every test sees the same picker
        // route.
        standInForSelectPic();
    }

    /** select_pic/index is the image picker of a module not built here: a plain activity stands in for it. */
    @SuppressWarnings("unchecked")
    private static void standInForSelectPic() throws Exception {
        // routeTable is private in Router, so reflection is used to reach it. The list under the
        // key "select_pic" is replaced by one entry that maps the picker route to a plain
        // Activity, and pickImage then supplies that page's result by hand.
        Field table = Router.class.getDeclaredField("routeTable");
        table.setAccessible(true);
        RouteEntry entry = new RouteEntry();
        entry.url = "hmiou://m.54jietiao.com/select_pic/index";
        entry.className = Activity.class.getName();
        ((Map<String, List<RouteEntry>>) table.get(Router.getInstance())).put("select_pic", Collections.singletonList(entry));
    }

    /**
     * Returns the latest toast's text. If a toast was built with a custom view and has no text,
     * the text is read from its R.id.textView instead. Returns null when no toast was shown.
     */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        return text != null || toast == null ? text : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Depth-first search that returns the first EditText under the given view. It is used to reach
     * the code field inside an AlertDialog's decor view, whose id the test does not know.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks the real entry path. A bare host activity navigates the index route with both ids, the
     * index page forwards to the apply info page, and the method waits until the seeded
     * totalAmount 1200 is shown as ¥1200.00 before returning that page.
     */
    private Activity openApplyPage() {
        server.seed("/api/arb/v1/getArbMoneyData", "{\"totalAmount\":1200,\"interestRate\":\"24%\",\"overdueInterest\":36.5}");
        Router.getInstance().resolve("hmiou://m.54jietiao.com/arbitrament/index")
                .putExtra("iou_id", "i1").putExtra("just_id", "j1").navigate(Robolectric.setupActivity(Activity.class));
        // Navigating only records the intent, so nextStarted waits for it and launch then creates
        // the activity.
        Intent index = AppTestSupport.nextStarted(2000);
        assertEquals(ArbitramentIndexActivity.class.getName(), index.getComponent().getClassName());
        AppTestSupport.launch(index);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(InputApplyInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(page).contains("¥1200.00"), 5000));
        return page;
    }

    /** Starts the page the click opened, and hands what it sets as its result back to the opener. */
    private static Activity open(Class<?> expected) {
        // Checks that the started intent targets the expected class before launching it; results
        // go back separately through returnResult.
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private static void returnResult(Activity from, Activity page) {
        // The page must have finished itself before its result is delivered. receiveResult matches
        // the request code through the intent the opener started, which is the page's own intent.
        assertTrue(page.isFinishing());
        Intent started = page.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /**
     * Clicks the first child of the container with the given id; the tests use it as each page's
     * action button.
     */
    private static void clickBar(Activity page, int id) {
        ((ViewGroup) page.findViewById(id)).getChildAt(0).performClick();
    }

    /**
     * Seeds the upload answer with the given URL and taps add. It then answers the picker intent
     * with a fresh temp file path under the extra key the page reads. Finally it waits until the
     * image list has grown by one, so the next call starts from the new count.
     */
    private void pickImage(Activity provePage, String url) throws Exception {
        server.seed("/api/base/file/v1/upload", "{\"fileId\":\"f\",\"fileUrl\":\"" + url + "\"}");
        provePage.findViewById(R.id.ll_add_collection_prove).performClick();
        Intent pick = AppTestSupport.nextStarted(2000);
        File img = File.createTempFile("prove", ".jpg");
        shadowOf(provePage).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_selection_path_first", img.getPath()));
        RecyclerView list = provePage.findViewById(R.id.rv_collection_prove);
        int before = list.getAdapter().getItemCount();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1, 5000));
    }

    @Test
    public void applyWithRealBackMoneyAndCollectionProveSubmitsTheValues() throws Exception {
        Activity apply = openApplyPage();
        assertTrue(AppTestSupport.describe(apply).contains("24%"));
        // The money request carries the two route extras under the body names iouId and justiceId.
        assertEquals("{\"iouId\":\"i1\",\"justiceId\":\"j1\"}", server.last("/api/arb/v1/getArbMoneyData").body);

        // 实际归还：添加一笔 300 元
        apply.findViewById(R.id.tv_real_back_money).performClick();
        Activity realBack = open(InputRealBackMoneyActivity.class);
        ((ViewGroup) realBack.findViewById(R.id.topBar)).getChildAt(0).performClick();
        Activity addRecord = open(InputRealBackMoneyAddRecordActivity.class);
        ((EditText) addRecord.findViewById(R.id.ev_money)).setText("300");
        clickBar(addRecord, R.id.bottom_bar);
        // Returning the 300 record shows ¥300.00 on the real-back page. Confirming there triggers
        // getArbCost, whose seeded 900 and 50 then appear on the apply page.
        returnResult(realBack, addRecord);
        assertTrue(AppTestSupport.describe(realBack).contains("¥300.00"));
        server.seed("/api/arb/v1/getArbCost", "{\"arbAmount\":900,\"arbCost\":50}");
        realBack.findViewById(R.id.btn_ok).performClick();
        returnResult(apply, realBack);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(apply).contains("¥900.00"), 5000));
        assertTrue(AppTestSupport.describe(apply).contains("¥50.00"));
        String cost = server.last("/api/arb/v1/getArbCost").body;
        // The amount is sent as a double, so the body holds 300.0 rather than 300.
        assertTrue(cost, cost.contains("\"iouId\":\"i1\"") && cost.contains("\"repayAmount\":300.0"));

        // 催收证明：传三张，打开第一张的详情删掉它
        apply.findViewById(R.id.tv_collection_prove).performClick();
        Activity prove = open(InputCollectionProveActivity.class);
        // Three uploads give three images. Deleting the first one from its detail page leaves p2
        // and p3, which the count of 2 and the urgeEvidenceList below both check.
        pickImage(prove, "http://files/p1.jpg");
        pickImage(prove, "http://files/p2.jpg");
        pickImage(prove, "http://files/p3.jpg");
        assertTrue(server.last("/api/base/file/v1/upload").query.contains("bizType=Arbitrament"));
        RecyclerView images = prove.findViewById(R.id.rv_collection_prove);
        images.getChildAt(0).performClick();
        Activity detail = open(InputCollectionProveImageDetailActivity.class);
        assertEquals("http://files/p1.jpg", detail.getIntent().getStringExtra("url"));
        clickBar(detail, R.id.bottomBar);
        returnResult(prove, detail);
        assertEquals(2, images.getAdapter().getItemCount());
        prove.findViewById(R.id.btn_ok).performClick();
        returnResult(apply, prove);
        assertTrue(AppTestSupport.describe(apply).contains("已上传2张"));

        // The create-order endpoint answers with a bare string, which the page passes on as arb_no
        // to the submit page.
        server.seed("/api/arb/v1/order/createHmOrder", "ARB-1");
        clickBar(apply, R.id.bottomBar);
        Intent submit = AppTestSupport.nextStarted(5000);
        assertEquals(ArbitramentSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("ARB-1", submit.getStringExtra("arb_no"));
        String body = server.last("/api/arb/v1/order/createHmOrder").body;
        // Only the start of the repay record is matched, because backDate depends on the day the
        // test runs.
        assertTrue(body, body.contains("\"iouId\":\"i1\",\"justiceId\":\"j1\",\"repayAmount\":300.0,\"repayList\":[{\"amount\":300.0,\"backDate\":\""));
        assertTrue(body, body.contains("\"urgeEvidenceList\":[\"http://files/p2.jpg\",\"http://files/p3.jpg\"]"));
    }

    /**
     * Drives the submit page from its arb_no extra. The seeded document URL loads in the web view,
     * and the bottom bar sends an SMS to the cached mobile and opens a code dialog. Confirming the
     * dialog verifies the code, creates the apply order and starts a payment with the seeded
     * prepay id. No payment result is ever delivered here. The assertions check that the page then
     * reports the fee as unpaid, never calls queryOrderWhilePaying and stays open.
     */
    @Test
    public void submitVerifiesSmsCodeAndPayingTheFeeStaysUnpaid() {
        UserInfo user = new UserInfo();
        user.setMobile("13800001111");
        UserManager.getInstance(app).saveUserInfo(user);
        server.seed("/api/arb/v1/getArbApplyDoc", "{\"docUrl\":\"http://docs/arb-1.pdf\"}");
        server.seed("/api/arb/v1/order/createApplyOrder", "{\"orderId\":\"O-1\"}");
        server.seed("/pay/iou/v1/unifiedOrder", "{\"appid\":\"wx1\",\"prepayid\":\"pp-1\",\"package\":\"Sign=WXPay\",\"orderId\":\"O-1\"}");
        // IWXAPI.sent collects the payment requests the app sends; clearing it first makes index 0
        // this test's request.
        IWXAPI.sent.clear();
        Activity page = AppTestSupport.launch(new Intent(app, ArbitramentSubmitActivity.class).putExtra("arb_no", "ARB-1"));
        assertTrue(AppTestSupport.waitFor(() -> "http://docs/arb-1.pdf".equals(
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl()), 5000));

        clickBar(page, R.id.bottomBar);
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        assertTrue(server.last("/api/base/msg/v1/sendMessage").body.contains("\"mobile\":\"13800001111\""));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field is found by walking the dialog's view tree.
        findEditText(dialog.getWindow().getDecorView()).setText("246810");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppTestSupport.waitFor(() -> "仲裁费未支付".equals(toast()), 5000));
        assertTrue(server.last("/api/base/msg/v1/verifyMessage").body.contains("\"purpose\":13,\"mobile\":\"13800001111\",\"message\":\"246810\""));
        // The apply order is created with the arb_no extra and the same code that was just
        // verified.
        assertEquals("{\"arbApplyNo\":\"ARB-1\",\"message\":\"246810\"}", server.last("/api/arb/v1/order/createApplyOrder").body);
        assertEquals("pp-1", IWXAPI.sent.get(0).prepayId);
        assertNull(server.last("/pay/iou/v1/queryOrderWhilePaying"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void requiredFieldsLeftEmptyShowTheCodesMessage() {
        // Submitting an untouched apply page stops at the first missing field, the real-back
        // amount, and sends no order request.
        Activity apply = openApplyPage();
        clickBar(apply, R.id.bottomBar);
        assertEquals("请填写实际归还金额", toast());

        // The add-record page is launched directly, without an opener, because only its validation
        // is under test.
        Activity addRecord = AppTestSupport.launch(new Intent(app, InputRealBackMoneyAddRecordActivity.class));
        clickBar(addRecord, R.id.bottom_bar);
        assertEquals("请输入归还金额", toast());
        assertFalse(addRecord.isFinishing());
        assertNull(server.last("/api/arb/v1/order/createHmOrder"));
    }

    @Test
    public void amountOfALoneDecimalPointIsRefusedNotCrashing() {
        // A lone "." must be handled like an empty amount: the same toast, and the page stays open
        // instead of failing while parsing.
        Activity addRecord = AppTestSupport.launch(new Intent(app, InputRealBackMoneyAddRecordActivity.class));
        ((EditText) addRecord.findViewById(R.id.ev_money)).setText(".");
        clickBar(addRecord, R.id.bottom_bar);
        assertEquals("请输入归还金额", toast());
        assertFalse(addRecord.isFinishing());
    }
}
