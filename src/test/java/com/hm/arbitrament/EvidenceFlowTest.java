/*
 * Robolectric tests for the judicial evidence flow, entered through the evidence index route the
 * way the IOU detail page enters it. openFromIndex seeds whether an apply history exists, opens
 * the index page, and checks that it forwards to the apply or history page and finishes itself.
 * One test walks the apply path: a failing pre-check shows a dialog, a passing one opens code
 * verification, and a verified code creates an order and sends payment parameters while both pages
 * stay open. The other test walks the history path: listing, resending mail, opening progress and
 * opening the protocol document.
 */
package com.hm.arbitrament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;

import com.hm.arbitrament.business.evidence.view.EvidenceApplyActivity;
import com.hm.arbitrament.business.evidence.view.EvidenceHistoryActivity;
import com.hm.arbitrament.business.evidence.view.EvidenceIndexActivity;
import com.hm.arbitrament.business.evidence.view.EvidenceProgressActivity;
import com.hm.arbitrament.business.evidence.view.EvidenceVerifyActivity;
import com.hm.iou.AppTestSupport;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.webview.WebViewActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Judicial evidence (司法存证), opened by route arbitrament/evidence_index as the IOU detail does. */
@RunWith(RobolectricTestRunner.class)
public class EvidenceFlowTest {

    /**
     * The answer from this path decides which page the index opens; openFromIndex seeds it as a
     * bare boolean.
     */
    private static final String HAS_HISTORY = "/api/iou/front/ext/v1/evidenceChain/hasApplyHistory";
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Resetting per test clears both the seeds and the recorded requests that server.last
        // reads.
        server.reset();
    }

    /** Opens the index route; it goes on to the page for the seeded history state and closes itself. */
    private Activity openFromIndex(boolean hasHistory, Class<?> expected) {
        // In these tests, true leads to the history page and false leads to the apply page.
        server.seed(HAS_HISTORY, hasHistory);
        IntentUtils.openUrl(Robolectric.setupActivity(Activity.class), "hmiou://m.54jietiao.com/arbitrament/evidence_index?iou_id=i1&just_id=j1");
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(EvidenceIndexActivity.class.getName(), intent.getComponent().getClassName());
        Activity index = AppTestSupport.launch(intent);
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The index page only routes, so it must already be finishing once it has started the next
        // page.
        assertTrue(index.isFinishing());
        assertEquals("{\"iouId\":\"i1\",\"justiceId\":\"j1\"}", server.last(HAS_HISTORY).body);
        return AppTestSupport.launch(next);
    }

    /**
     * Same toast reader as in the apply tests: plain text first, then the custom view's
     * R.id.textView.
     */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        return text != null || toast == null ? text : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Every page in this flow takes its action from the first child of R.id.bottomBar.
     */
    private static void clickBar(Activity page) {
        ((ViewGroup) page.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
    }

    @Test
    public void applyChecksThenVerifiesCodeAndPayingStaysUnpaid() {
        UserInfo user = new UserInfo();
        user.setMobile("13800002222");
        UserManager.getInstance(app).saveUserInfo(user);
        Activity apply = openFromIndex(false, EvidenceApplyActivity.class);

        // Seeded as an error with code 303012, a message and no data. The click must produce an
        // AlertDialog instead of starting the verify page.
        server.seed("/api/iou/front/ext/v1/evidenceChain/checkBeforeApply", 303012, "未实名", null);
        clickBar(apply);
        assertTrue(AppTestSupport.waitFor(() -> android.support.v7.app.AlertDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()), 5000));

        // Re-seeding with an empty object lets the same click pass the check and start the verify
        // page, and the request body again carries both ids.
        server.seed("/api/iou/front/ext/v1/evidenceChain/checkBeforeApply", "{}");
        clickBar(apply);
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals(EvidenceVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"iouId\":\"i1\",\"justiceId\":\"j1\"}", server.last("/api/iou/front/ext/v1/evidenceChain/checkBeforeApply").body);

        // The sendMessage answer must be in place before launch, because the confirmation text
        // with the cached mobile is awaited right after it.
        server.seed("/api/base/msg/v1/sendMessage", "ok");
        Activity verify = AppTestSupport.launch(next);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(verify).contains("验证码已发送至13800002222"), 5000));
        clickBar(verify);
        // Submitting with no code only toasts; createApplyOrder is seeded just afterwards, so no
        // order could have been made here.
        assertEquals("请输入短信验证码", toast());

        IWXAPI.sent.clear();
        // The order answer nests the payment parameters under payParams; the package value
        // reaching IWXAPI.sent shows they were passed on.
        server.seed("/api/iou/front/ext/v1/evidenceChain/createApplyOrder",
                "{\"applyId\":\"E1\",\"payParams\":{\"appid\":\"wx1\",\"prepayid\":\"ev-pp\",\"package\":\"Sign=WXPay\"}}");
        ((EditText) verify.findViewById(R.id.et_code)).setText("1357");
        clickBar(verify);
        assertTrue(AppTestSupport.waitFor(() -> "存证费未支付".equals(toast()), 5000));
        // The body holds both ids plus the typed code as verificationCode. No payment result
        // arrives, so the unpaid toast shows and neither page finishes.
        assertEquals("{\"iouId\":\"i1\",\"justiceId\":\"j1\",\"verificationCode\":\"1357\"}",
                server.last("/api/iou/front/ext/v1/evidenceChain/createApplyOrder").body);
        assertEquals("Sign=WXPay", IWXAPI.sent.get(0).packageValue);
        assertTrue(!verify.isFinishing() && !apply.isFinishing());
    }

    @Test
    public void historyResendsMailAndShowsTheProgressOfAnApplication() {
        // Two records are seeded, and the page must render both status labels and the second
        // record's receiving address.
        server.seed("/api/iou/front/ext/v1/evidenceChain/getApplyHistories",
                "[{\"applyDateStr\":\"2026-02-01\",\"destMailAddr\":\"a@mail.example\",\"applyId\":\"E1\",\"applyStatus\":2},"
                        + "{\"applyDateStr\":\"2026-03-01\",\"destMailAddr\":\"b@mail.example\",\"applyId\":\"E2\",\"applyStatus\":1}]");
        Activity history = openFromIndex(true, EvidenceHistoryActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(history).contains("接收邮箱：b@mail.example"), 5000));
        assertTrue(AppTestSupport.describe(history).contains("已发送"));
        assertTrue(AppTestSupport.describe(history).contains("申请中"));

        RecyclerView list = history.findViewById(R.id.rv_evidence);
        server.seed("/api/iou/front/ext/v1/evidenceChain/resendEmail", "{}");
        // The first row's resend button sends its applyId as a query parameter rather than in a
        // body.
        list.getChildAt(0).findViewById(R.id.btn_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "已重新发送至邮箱".equals(toast()), 5000));
        assertEquals("applyId=E1", server.last("/api/iou/front/ext/v1/evidenceChain/resendEmail").query);

        // Tapping the second row opens progress. The progress seed goes in after the intent is
        // captured but before launch, and the query shows the request is made for that row's
        // applyId.
        list.getChildAt(1).performClick();
        Intent progressIntent = AppTestSupport.nextStarted(2000);
        assertEquals(EvidenceProgressActivity.class.getName(), progressIntent.getComponent().getClassName());
        server.seed("/api/iou/front/ext/v1/evidenceChain/getApplyProgress",
                "{\"progressItemList\":[{\"progressIconType\":1,\"progressDateStr\":\"03-01 10:00\",\"progressDesc\":\"存证申请已提交\"},"
                        + "{\"progressIconType\":0,\"progressDateStr\":\"\",\"progressDesc\":\"存证文件发送至邮箱\"}],\"nextOperType\":1,\"nextOperName\":\"查看协议\"}");
        Activity progress = AppTestSupport.launch(progressIntent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(progress).contains("存证文件发送至邮箱"), 5000));
        assertTrue(AppTestSupport.describe(progress).contains("存证申请已提交"));
        assertEquals("applyId=E2", server.last("/api/iou/front/ext/v1/evidenceChain/getApplyProgress").query);

        server.seed("/api/iou/front/ext/v1/evidenceChain/getApplyProtocol", "{\"contractUrl\":\"http://docs/e2.pdf\"}");
        // With the seeded next operation, the bottom bar is visible. Clicking it fetches the
        // protocol and opens its contractUrl in WebViewActivity under the "url" extra.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.bottomBar).getVisibility());
        clickBar(progress);
        Intent web = AppTestSupport.nextStarted(5000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://docs/e2.pdf", web.getStringExtra("url"));
    }
}
