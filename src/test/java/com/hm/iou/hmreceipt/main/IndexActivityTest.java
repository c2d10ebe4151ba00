package com.hm.iou.hmreceipt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.homedialog.business.HomeDialogActivity;
import com.hm.iou.loginmodule.business.login.view.InputMobileActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private static final String USER = "/api/iou/user/v1/";
    private static final String VERSION_PATH = "/api/base/version/v1/checkVersion";
    private static final String HOME_DIALOG_PATH = "/api/adActivity/v1/getHomeDialog";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private Intent openMainPageAndWaitForNextPage() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        return AppTestSupport.nextStarted(5000);
    }

    @Test
    public void opensAndChecksVersionThenHomeDialog() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> server.last(HOME_DIALOG_PATH) != null, 5000));
        assertNotNull(server.last(VERSION_PATH));
        assertEquals("t1", server.last(VERSION_PATH).headers.get("sessionid"));
        assertEquals("u1", server.last(VERSION_PATH).headers.get("user-agent"));
    }

    @Test
    public void serverErrorShowsTheCachedUpdatePrompt() {
        server.seed(VERSION_PATH, "{\"type\":3,\"titile\":\"新版本\",\"downloadUrl\":\"http://example.invalid/app.apk\"}");
        Intent first = openMainPageAndWaitForNextPage();
        assertEquals(HomeDialogActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("新版本", first.getStringExtra("dialog_title"));

        server.reset();
        server.seed(VERSION_PATH, 500, "系统繁忙", null);
        Intent second = openMainPageAndWaitForNextPage();
        assertEquals(HomeDialogActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("3", second.getStringExtra("dialog_type"));
        assertEquals(null, server.last(HOME_DIALOG_PATH));
    }

    @Test
    public void tokenOverdueLogsOutToLoginPage() {
        server.seed(VERSION_PATH, 901002, "登录已过期", null);
        Intent next = openMainPageAndWaitForNextPage();
        assertEquals(InputMobileActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        Map<String, String> coldStart = server.last(VERSION_PATH).headers;

        // the same user logs in again through the login page: the identity headers are the cold start's, none between
        server.reset();
        server.seed(USER + "isAccountExist", true);
        server.seed(USER + "mobileLogin", Map.of("userId", "u1", "token", "t1"));
        Activity entry = AppTestSupport.launch(next);
        ((EditText) entry.findViewById(R.id.et_mobile)).setText("13800001111");
        entry.findViewById(R.id.btn_next).performClick();
        Activity login = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        Map<String, String> loggedOut = server.last(USER + "isAccountExist").headers;
        assertNull(loggedOut.get("sessionid"));
        assertNotEquals("u1", loggedOut.get("user-agent"));
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> server.last(VERSION_PATH) != null, 5000));
        Map<String, String> loggedIn = server.last(VERSION_PATH).headers;
        assertEquals(coldStart.get("sessionid"), loggedIn.get("sessionid"));
        assertEquals(coldStart.get("user-agent"), loggedIn.get("user-agent"));
    }
}
