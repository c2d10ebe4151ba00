/*
 * Drives the bind-bank-card flow against the shared ApiServer. The card info page is opened by its
 * route and starts the bind page, and the test fills the card number and mobile fields and
 * submits. Each test resets the server and saves a logged-in user whose name the bind page must
 * show and send. The happy path expects a bank-name check before the bind request, then the card
 * info page showing the new number. The other test proves that empty fields or a refused check
 * never reach the bind endpoint.
 */
package com.hm.iou.pay.business.bindbank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealBindBankActivityTest {

    /**
     * Paths the server is seeded and queried by: INFO is what the card info page loads, CHECK
     * looks up the card's bank and BIND stores the card.
     */
    private static final String INFO = "/api/iou/user/v1/getBankCardInfo";
    private static final String CHECK = "/api/iou/cardbin/v1/getBankName";
    private static final String BIND = "/api/iou/user/v1/bindBankCard";

    private ApiServer server;

    /**
     * Fetches the shared server once before any test; each test fetches it again in logIn.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // Drops earlier seeds and recorded requests, so server.last sees only this test's calls,
        // as the assertNull checks on CHECK and BIND rely on.
        server.reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\"}", UserInfo.class));
    }

    /** The bank card page with no card bound opens the bind page (route pay/bind_bank). */
    private Activity cardInfo;

    /**
     * Two launches in order: the first started intent is the card info page, kept in cardInfo for
     * the happy path's last check; the second is the bind page it opens. The name assertion fails
     * here if the user saved in logIn was not loaded.
     */
    private Activity bindPageFromCardInfo() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/person/bank_card_info").navigate(RuntimeEnvironment.getApplication());
        cardInfo = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertEquals("张三", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        return page;
    }

    private static void fill(Activity page, String cardNo, String mobile) {
        ((EditText) page.findViewById(R.id.et_card_no)).setText(cardNo);
        ((EditText) page.findViewById(R.id.et_mobile)).setText(mobile);
        page.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Idles the main looper first so a toast posted from a callback is already shown; returns an
     * empty string rather than null when there is no toast, so callers can compare with equals
     * inside waitFor.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void bindsTheUsersCardAfterTheCardCheckAndTheCardPageShowsIt() {
        Activity page = bindPageFromCardInfo();
        // All three replies are seeded before submitting: the check returns a bank name, the bind
        // returns success, and the reloaded INFO carries the card number the card page must then
        // show.
        server.seed(CHECK, "\"招商银行\"");
        server.seed(BIND, "\"ok\"");
        server.seed(INFO, "{\"bankCardNo\":\"6225880212345678\",\"cardMaster\":\"张三\"}");
        fill(page, "6225880212345678", "13800000001");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        assertEquals("绑定成功", toast());
        assertTrue(server.last(CHECK).body, server.last(CHECK).body.contains("\"bankCard\":\"6225880212345678\""));
        String body = server.last(BIND).body;
        assertTrue(body, body.contains("\"name\":\"张三\"") && body.contains("\"bankCard\":\"6225880212345678\"")
                && body.contains("\"mobile\":\"13800000001\""));
        // The card info page stays alive behind the bind page and must reload after binding;
        // waitFor polls its number view until the bound card appears.
        assertTrue(AppTestSupport.waitFor(() -> "6225880212345678".contentEquals(
                ((TextView) cardInfo.findViewById(R.id.tv_bank_card_number)).getText()), 5000));
    }

    @Test
    public void emptyFieldsAndARefusedCardBindNothing() {
        Activity page = bindPageFromCardInfo();
        // Local validation: each empty field gives its own prompt and no request is sent, which
        // the assertNull on CHECK confirms.
        fill(page, "", "13800000001");
        assertEquals("请输入银行卡号", toast());
        fill(page, "6225880212345678", "");
        assertEquals("请输入银行预留手机号", toast());
        assertNull(server.last(CHECK));

        // A 500 reply from the check must surface its message as a toast, stop before BIND and
        // leave the bind page open.
        server.seed(CHECK, 500, "卡号有误，请核对", null);
        fill(page, "1234", "13800000001");
        assertTrue(AppTestSupport.waitFor(() -> "卡号有误，请核对".equals(toast()), 5000));
        assertNull(server.last(BIND));
        assertFalse(page.isFinishing());
    }
}
