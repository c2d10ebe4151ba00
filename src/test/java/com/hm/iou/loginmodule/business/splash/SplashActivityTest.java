/*
 * Checks where the splash page routes and what it fetches on start. With no cached user it opens
 * the mobile-input login page. With a saved user it opens the main page and caches a start
 * advertisement, which the next launch shows with a countdown. It also stores and broadcasts the
 * login-control type. Before each test the server is reset and the user cache cleared, so routing
 * depends only on what that test saves.
 */
package com.hm.iou.loginmodule.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.loginmodule.business.login.view.InputMobileActivity;
import com.hm.iou.loginmodule.event.LoginTypeEvent;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String LOGIN_TYPE_PATH = "/api/iou/user/v1/recordAndControl";

    public static class Events {
        final List<LoginTypeEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginTypeEvent event) {
            received.add(event);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void resetServerAndUser() throws Exception {
        AppTestSupport.server().reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).clearUserCache();
    }

    private Intent startSplashAndWaitForNextPage() {
        // setup() runs create, start and resume, so the splash begins its work here.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppTestSupport.nextStarted(5000);
        assertNotNull("the splash opened no page", next);
        return next;
    }

    @Test
    public void nobodyLoggedInEndsOnLoginPage() {
        assertEquals(InputMobileActivity.class.getName(), startSplashAndWaitForNextPage().getComponent().getClassName());
    }

    @Test
    public void loggedInUserEndsOnMainPage() throws Exception {
        // A user id and token are enough for the splash to treat the user as logged in.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
        // The window from 2000 to 2099 covers the current time, so the ad counts as available;
        // showHowLong 3 sets the countdown length in seconds.
        AppTestSupport.server().seed("/api/adActivity/v1/getStartPics", "[{\"adimageUrl\":\"\",\"startTime\":\"2000-01-01 00:00:00\","
                + "\"endTime\":\"2099-12-31 23:59:59\",\"showHowLong\":3}]");
        assertEquals(IndexActivity.class.getName(), startSplashAndWaitForNextPage().getComponent().getClassName());

        // the next start shows the advertisement it fetched, with the seconds left on the skip button
        assertTrue(AppTestSupport.waitFor(() -> AdvertisementCache.getAvailableAdvertisement(RuntimeEnvironment.getApplication()) != null, 5000));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the skip button shows 2 seconds left, one below the seeded 3, before the
        // main page opens at the end of the countdown.
        assertTrue(AppTestSupport.waitFor(() -> "跳过 2".equals(((android.widget.TextView) splash.findViewById(com.hm.iou.R.id.tv_skip)).getText().toString()), 3000));
        assertEquals(IndexActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void loginTypeAnswerIsStoredAndPostedAndRequestCarriesHeaders() throws Exception {
        ApiServer server = AppTestSupport.server();
        server.seed(LOGIN_TYPE_PATH, "{\"loginControlType\":2}");
        Events events = new Events();
        // Registered only around the splash start and removed in finally, so a failed wait cannot
        // leave this subscriber on the shared bus for later tests.
        EventBus.getDefault().register(events);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertTrue(AppTestSupport.waitFor(() -> !events.received.isEmpty(), 5000));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(2, events.received.get(0).getLoginControlType());
        // The answer is also stored under preference file sp_login, key login_type.
        assertEquals(2, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "sp_login", "login_type"));

        ApiServer.Request request = server.last(LOGIN_TYPE_PATH);
        // The deviceid header must equal the id stored in sysconfig preferences; header names are
        // read in lowercase as the server records them.
        String deviceId = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "sysconfig", "deviceId");
        assertEquals(deviceId, request.headers.get("deviceid"));
        assertEquals("official", request.headers.get("channel"));
        assertEquals("1.0.0", request.headers.get("appversion"));
    }
}
