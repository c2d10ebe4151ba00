/*
 * Walks the login module's flows end to end: checking a mobile number, logging in by password,
 * registering by SMS code, WeChat sign-in, binding an email, picking tags and the customer service
 * form. A local API server answers with seeded responses and records each request, so tests assert
 * both on the bodies and queries sent and on the next activity started. The helpers click with the
 * main looper idled around each click, wait for a request before reading its body, and check and
 * launch the next started page in one step. Each test starts with a reset server and no logged-in
 * user.
 */
package com.hm.iou.loginmodule.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.business.email.BindEmailActivity;
import com.hm.iou.loginmodule.business.login.view.InputMobileActivity;
import com.hm.iou.loginmodule.business.login.view.MobileLoginActivity;
import com.hm.iou.loginmodule.business.register.view.RegisterByMobileActivity;
import com.hm.iou.loginmodule.business.register.view.RegisterByWXChatActivity;
import com.hm.iou.loginmodule.business.service.CustomerServiceActivity;
import com.hm.iou.loginmodule.business.tags.AddTagActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.user.UserManager;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    private static final String MOBILE = "13800001111";
    private static final String USER = "/api/iou/user/v1/";
    private static final String SEND = "/api/base/msg/v1/sendMessage";
    /**
     * Seeded as the login and register response; assertLoggedIn checks that its user id u9 was
     * stored.
     */
    private static final Map<String, String> NEW_USER = Map.of("userId", "u9", "token", "t9");

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // No user is logged in at the start, so the login pages start clean and isLogin can be
        // checked as false at the end.
        UserManager.getInstance(app).clearUserCache();
    }

    private static void click(Activity page, int id) {
        // Idling before the click runs pending layout and text work; idling after it runs what the
        // click posted, such as starting the next page.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Text of the last toast: plain ones, or the error layout that string messages use. */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text, so the message is read from the textView
        // inside that view.
        return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The class check runs before launch, so a wrong page fails here with both class names.
        return AppTestSupport.launch(intent);
    }

    private String body(String path) {
        // Requests are sent off the test thread, so the body is read only after the request has
        // been recorded, for up to 5000 ms.
        assertTrue(path, AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path).body;
    }

    /** Login entry: the number checked by the server leads to the password or register page. */
    private <T extends Activity> T checkMobile(boolean registered, Class<T> expected) {
        // The boolean seed decides the branch: true leads to the password page, false to the
        // register page.
        server.seed(USER + "isAccountExist", registered);
        Activity entry = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        type(entry, R.id.et_mobile, MOBILE);
        click(entry, R.id.btn_next);
        T page = next(expected);
        // The number is sent as a query parameter, not in a body.
        assertEquals("mobile=" + MOBILE, server.last(USER + "isAccountExist").query);
        return page;
    }

    private void assertLoggedIn() {
        assertEquals(IndexActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
        assertEquals("u9", UserManager.getInstance(app).getUserInfo().getUserId());
    }

    @Test
    public void registeredMobileLogsInWithPassword() {
        MobileLoginActivity page = checkMobile(true, MobileLoginActivity.class);
        server.seed(USER + "mobileLogin", NEW_USER);
        type(page, R.id.et_password, "secret1");
        click(page, R.id.btn_login);
        // The password is never sent as typed: queryPswd must equal the MD5 of "secret1".
        assertEquals(Md5Utils.md5("secret1"),
                JsonParser.parseString(body(USER + "mobileLogin")).getAsJsonObject().get("queryPswd").getAsString());
        assertLoggedIn();
    }

    @Test
    public void newMobileRegistersWithSmsCode() {
        RegisterByMobileActivity page = checkMobile(false, RegisterByMobileActivity.class);
        click(page, R.id.tv_get_sms_check_code);
        // Tapping the code button sends a message request addressed to the typed mobile number.
        assertTrue(body(SEND).contains("\"to\":\"" + MOBILE + "\""));
        type(page, R.id.et_sms_check_code, "1234");
        type(page, R.id.et_psd, "secret1");
        server.seed(USER + "mobileRegLogin", NEW_USER);
        click(page, R.id.btn_register);
        assertTrue(body(USER + "mobileRegLogin").contains("\"checkCode\":\"1234\""));
        assertLoggedIn();
    }

    @Test
    public void wechatSignInBackedOutClosesPage() {
        RegisterByWXChatActivity page = Robolectric.buildActivity(RegisterByWXChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page asks for WeChat platform info as soon as it starts; the last recorded call must
        // be that request, and since the test side never completes the sign-in, the page closes
        // with a cancel toast and no API request.
        assertEquals("getPlatformInfo WEIXIN", UMShareAPI.calls.get(UMShareAPI.calls.size() - 1));
        assertTrue(page.isFinishing());
        assertEquals("已取消微信授权", toast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void bindEmailUpdatesUser() {
        // The user starts with type 4; after binding, the stored user must hold the new email and
        // type 6.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":4}", UserInfo.class));
        server.seed(SEND, "ok");
        server.seed(USER + "bindEmail", "ok");
        LoginNavigator.openLinkPage(app, "hmiou://m.54jietiao.com/login/bindemail");
        BindEmailActivity page = next(BindEmailActivity.class);
        type(page, R.id.et_email, "a@b.com");
        click(page, R.id.tv_get_email_code);
        // The email code request is told apart from the SMS one by purpose 4 in its body.
        assertTrue(body(SEND).contains("\"purpose\":4"));
        type(page, R.id.et_email_code, "5678");
        click(page, R.id.btn_bind_email);
        assertTrue(body(USER + "bindEmail").contains("5678"));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        UserInfo user = UserManager.getInstance(app).getUserInfo();
        assertEquals("a@b.com", user.getMailAddr());
        assertEquals(6, user.getType());
    }

    @Test
    public void addTagSendsSelectedTags() {
        server.seed("/api/iou/label/v1/checkUserLabel",
                Map.of("labelList", Collections.singletonList(Map.of("labelId", 7, "labelName", "出借人"))));
        server.seed("/api/iou/label/v1/addUserLabel", "ok");
        LoginNavigator.openLinkPage(app, "hmiou://m.app.example/login/addtag");
        AddTagActivity page = next(AddTagActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_tag_list);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).performClick();
        click(page, R.id.btn_submit);
        // The selected tag is sent by its id in labelIdList.
        assertTrue(body("/api/iou/label/v1/addUserLabel").contains("\"labelIdList\":[7]"));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }

    @Test
    public void customerServiceFormSends() {
        server.seed(SEND, "ok");
        server.seed(USER + "contactCustomerService", "ok");
        LoginNavigator.openAccountErrorPage(app);
        CustomerServiceActivity page = next(CustomerServiceActivity.class);
        // A seven-digit number fails the format check with a toast before any code is requested.
        type(page, R.id.et_contact_mobile, "1380000");
        click(page, R.id.btn_enter_conversation);
        assertEquals("手机号格式不正确", toast());
        type(page, R.id.et_contact_mobile, MOBILE);
        click(page, R.id.tv_contact_get_code);
        // Only waits for the code request; its body is not checked.
        body(SEND);
        type(page, R.id.et_contact_code, "1234");
        type(page, R.id.et_contact_content, "账号被冻结");
        click(page, R.id.btn_enter_conversation);
        assertTrue(body(USER + "contactCustomerService").contains("账号被冻结"));
        // The result view becomes visible only after the form has been sent.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_contact_result).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void mistakesStopBeforeLogin() {
        MobileLoginActivity login = checkMobile(true, MobileLoginActivity.class);
        // An empty password stops at a toast, and no login request reaches the server.
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        assertNull(server.last(USER + "mobileLogin"));

        RegisterByMobileActivity register = checkMobile(false, RegisterByMobileActivity.class);
        // The register request fails with code 100003, and the server's message must be shown as
        // the toast.
        server.seed(USER + "mobileRegLogin", 100003, "验证码错误", null);
        type(register, R.id.et_sms_check_code, "0000");
        type(register, R.id.et_psd, "secret1");
        click(register, R.id.btn_register);
        assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(toast()), 5000));
        // A 300 ms wait finds no started activity, and the user stays logged out, so a failed
        // register never reaches the main page.
        assertNull(AppTestSupport.nextStarted(300));
        assertTrue(!UserManager.getInstance(app).isLogin());
    }
}
