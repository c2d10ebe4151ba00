/*
 * Robolectric tests for the contract-signing page, which is reached by route with contract, IOU,
 * seal and password extras and sends the sign request by itself on launch. setUp resets the shared
 * server and stores a logged-in user before each test. One test checks the request body and that
 * the page finishes with RESULT_OK; the other seeds a refusal and checks the failure texts and the
 * code shown.
 */
package com.hm.iou.create.business.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

/** Contract signing, reached by the route the IOU detail opens once the sign password is given. */
@RunWith(RobolectricTestRunner.class)
public class SignContractActivityTest {

    /**
     * Used both to seed the reply and to read the recorded request, so it must match the page's
     * request path exactly.
     */
    private static final String SIGN_PATH = "/api/contract//v1/sign";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once per class only so the server exists before the first test.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // A stored user with a token is in place before each page opens.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\"}", UserInfo.class));
    }

    /**
     * The extras set here are the values the first test looks for in the body: contract_id as
     * contractId, seal_id as sealId and pwd as transPswd.
     */
    private Activity openSign() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/contract_sign")
                .putExtra("contract_id", "c-100")
                .putExtra("iou_id", "iou-9")
                .putExtra("seal_id", "seal-7")
                .putExtra("pwd", "md5pwd")
                .navigate(app);
        return AppTestSupport.launch(AppTestSupport.nextStarted(3000));
    }

    @Test
    public void signSendsContractSealAndPasswordThenClosesWithResult() {
        // An empty JSON object is seeded as the success reply.
        server.seed(SIGN_PATH, "{}");
        Activity page = openSign();
        // No tap is made: the request is sent as soon as the page opens.
        assertTrue(AppTestSupport.waitFor(() -> server.last(SIGN_PATH) != null, 5000));
        String body = server.last(SIGN_PATH).body;
        assertTrue(body, body.contains("\"contractId\":\"c-100\"") && body.contains("\"sealId\":\"seal-7\"")
                && body.contains("\"transPswd\":\"md5pwd\""));
        // Closing happens only after the reply is handled, so the wait is long.
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void refusedSignShowsTheServerCodeOnTheFailurePage() {
        // This seed overload gives an error code and a message with no data.
        server.seed(SIGN_PATH, 301002, "签章密码错误", null);
        Activity page = openSign();
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_error_code) != null, 5000));
        // The code is shown between '#' marks with a space on each side: 301002 becomes " #301002#
        // ".
        assertEquals(" #301002# ", ((TextView) page.findViewById(R.id.tv_error_code)).getText().toString());
        assertEquals("合同生成失败", ((TextView) page.findViewById(R.id.tv_pdf_create)).getText().toString());
    }
}
