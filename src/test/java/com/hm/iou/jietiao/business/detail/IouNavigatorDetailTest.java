/*
 * Exercises detail pages that are opened directly through IouNavigator or the Router, against a
 * local ApiServer from AppTestSupport. Each test starts from a bare host activity, takes the
 * intent it starts from AppTestSupport.nextStarted, checks the target class and launches it. Each
 * test seeds a response before the click that sends the request, waits for the server to record
 * that request, then checks the recorded body or query and how the page reacts. The server is
 * reset before every test, so a recorded request always belongs to the current test.
 */
package com.hm.iou.jietiao.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.detail.v2.RefuseIouActivity;
import com.hm.iou.jietiao.business.detailv2.elec.borrow.ElecBorrowPdfDetailActivity;
import com.hm.iou.jietiao.business.detailv2.elec.pdf.PdfContractSignActivity;
import com.hm.iou.jietiao.business.detailv2.transfer.IouTransferActivity;
import com.hm.iou.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Detail pages opened directly: refusing an IOU, confirming or refusing a transfer, the contract PDF. */
@RunWith(RobolectricTestRunner.class)
public class IouNavigatorDetailTest {

    private ApiServer server;
    private Activity host;

    /**
     * Calls AppTestSupport.server() once before any test in the class runs; the result is dropped
     * here and fetched again in setUp.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clears the seeded responses and recorded requests left by an earlier test, so later
        // checks of server.last(...) only see this test's calls.
        server.reset();
        // A plain Activity is enough as host: navigation only needs a context, and the started
        // intents are taken from nextStarted instead of being followed.
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void refuseSendsTheReasonForTheIouAndGoesHome() {
        IouNavigator.openRefuseIou(host, "just-7");
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(RefuseIouActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        Button submit = activity.findViewById(R.id.btn_iou_submit);
        // With no reason entered, submit is disabled; it has to become enabled once text is set,
        // or the later click does nothing.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.et_iou_reason)).setText("金额不对");
        // The counter shows the typed length over the limit: the reason 金额不对 has four characters,
        // giving "4/50".
        assertEquals("4/50", ((TextView) activity.findViewById(R.id.tv_iou_count)).getText().toString());
        // Seeded before the click because the click sends the request at once.
        server.seed("/api/iou/front/moneyv2/v1/refuseConfirm", "ok");
        submit.performClick();

        String path = "/api/iou/front/moneyv2/v1/refuseConfirm";
        // The request is sent in the background, so the test polls for up to 5000 ms until the
        // server has recorded it.
        assertTrue(AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        String body = server.last(path).body;
        // The body is passed as the failure message, so a mismatch shows the JSON that was
        // actually sent.
        assertTrue(body, body.contains("\"justiceId\":\"just-7\"") && body.contains("\"reason\":\"金额不对\""));
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
    }

    @Test
    public void transferPageConfirmsOrRefusesByItsFlag() {
        // With the flag true the page confirms the transfer: its title reads 确认转让借条 and btn_agree
        // calls finishIOUAlert.
        IouNavigator.openIouTransfer(host, "iou-1", true);
        Activity confirm = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertEquals(IouTransferActivity.class, confirm.getClass());
        assertEquals("确认转让借条", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        server.seed("/api/iou/front/v1/finishIOUAlert", 1);
        confirm.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/finishIOUAlert") != null, 5000));
        // The IOU id travels in the query string, not in a body.
        assertEquals("iouId=iou-1", server.last("/api/iou/front/v1/finishIOUAlert").query);
        assertTrue(AppTestSupport.waitFor(confirm::isFinishing, 5000));

        // With the flag false the same page refuses: the title changes and btn_agree calls
        // cancelIOUAlert instead.
        IouNavigator.openIouTransfer(host, "iou-2", false);
        Activity refuse = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertEquals("拒绝转让借条", ((TextView) refuse.findViewById(R.id.tv_title)).getText().toString());
        // The seeded answer is a 500 error with the message 借条不存在, so the page must not treat the
        // refusal as done.
        server.seed("/api/iou/front/v1/cancelIOUAlert", 500, "借条不存在", null);
        refuse.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/cancelIOUAlert") != null, 5000));
        assertEquals("iouId=iou-2", server.last("/api/iou/front/v1/cancelIOUAlert").query);
        // The condition never holds, so this is a plain 300 ms pause that gives a wrongly
        // triggered finish time to happen before the checks below.
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(refuse.isFinishing());
        assertNotNull(refuse.findViewById(R.id.btn_cancel));
    }

    @Test
    public void contractPdfRouteShowsThePdfAndItsSignLogs() {
        // The route takes the PDF address and the contract id as extras; the contract id reappears
        // in the sign-log query.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail")
                .putExtra("pdf_url", "https://files.example/c-3.pdf").putExtra("contract_id", "c-3").navigate(host);
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(ElecBorrowPdfDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        String loaded = shadowOf((WebView) activity.findViewById(R.id.web_contract)).getLastLoadedUrl();
        // The WebView does not load the PDF address directly; it loads a viewer URL that carries
        // the address in its "file" query parameter.
        assertEquals("https://files.example/c-3.pdf", Uri.parse(loaded).getQueryParameter("file"));

        // Two logs: one signed with status 1, and one with status 0 and no signDateTime, which
        // must still give a row.
        server.seed("/api/iou/front/v1/exContract/getSignLogs", "[{\"name\":\"张三\",\"signDateTime\":\"2026-05-06 07:08:00\",\"status\":1},"
                + "{\"name\":\"李四\",\"status\":0}]");
        activity.findViewById(R.id.iv_float_more).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/exContract/getSignLogs") != null, 5000));
        assertEquals("contractId=c-3&type=0", server.last("/api/iou/front/v1/exContract/getSignLogs").query);
        // The sign logs open in a dialog, and dialogView waits up to 5000 ms for its rv_options
        // list to appear.
        RecyclerView logs = AppTestSupport.dialogView(R.id.rv_options, 5000);
        // The result is not asserted; if the two rows never bind, the getChildAt checks below fail
        // instead.
        AppTestSupport.waitFor(() -> logs.getChildCount() == 2, 2000);
        assertEquals("张三", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A status of 1 is shown as 已签 and a status of 0 as 未签.
        assertEquals("已签", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        assertEquals("未签", ((TextView) logs.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void contractSignRouteShowsTheContractToSignAndItsSignLogs() {
        // Seeded before navigating because the sign page requests the contract details as soon as
        // it launches.
        server.seed("/api/iou/front/v1/exContract/getDetails", "{\"contractId\":\"c-5\",\"contractStatus\":1,\"userCurrentStatus\":2,"
                + "\"endDateTime\":\"2099-01-01 00:00:00\",\"showUrl\":\"https://files.example/c-5.pdf\"}");
        Router.getInstance().resolve("hmiou://m.app.example/iou/contract_pdf_sign").putExtra("iou_id", "i-5").putExtra("contract_id", "c-5").navigate(host);
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(PdfContractSignActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        // For the seeded details (contractStatus 1, userCurrentStatus 2, an end date far in the
        // future), the action button reads 立即确认 once loading finishes.
        assertTrue(AppTestSupport.waitFor(() -> "立即确认".equals(((TextView) activity.findViewById(R.id.btn_action)).getText().toString()), 5000));
        assertEquals("contractId=c-5", server.last("/api/iou/front/v1/exContract/getDetails").query);
        String loaded = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://files.example/c-5.pdf", Uri.parse(loaded).getQueryParameter("file"));

        // Seeding the sign-log path again only changes the answer for the next request to that
        // path.
        server.seed("/api/iou/front/v1/exContract/getSignLogs", "[{\"name\":\"王五\",\"signDateTime\":\"2026-05-06 07:08:00\",\"status\":1}]");
        activity.findViewById(R.id.iv_more).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/exContract/getSignLogs") != null, 5000));
        assertEquals("contractId=c-5&type=0", server.last("/api/iou/front/v1/exContract/getSignLogs").query);
        RecyclerView logs = AppTestSupport.dialogView(R.id.rv_options, 5000);
        AppTestSupport.waitFor(() -> logs.getChildCount() == 1, 2000);
        assertEquals("王五", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已签", ((TextView) logs.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }
}
