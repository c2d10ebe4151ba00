package com.hm.iou.hmreceipt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.homedialog.business.HomeDialogActivity;
import com.hm.iou.loginmodule.business.login.view.InputMobileActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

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
        assertEquals("t1", server.last(VERSION_PATH).headers.get("token"));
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
    }
}
