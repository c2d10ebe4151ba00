/*
 * Checks the two start-up branches of HMApplication. In the main process it points HTTP at the
 * test server, installs the push click handler and loads the routes. In a process whose name
 * carries the game suffix, it builds HTTP again but leaves push registration out.
 */
package com.hm.iou.hmreceipt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.hm.iou.AppTestSupport;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.http.HttpManager;
import com.hm.iou.router.Router;
import com.umeng.message.PushAgent;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HMApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void mainProcessLoadsRoutesConfiguresHttpAndAttachesModules() throws Exception {
        HMApplication app = HMApplication.getInstance();
        assertEquals(AppTestSupport.server().url(), HttpManager.getInstance().getConfig().getBaseUrl());
        assertNotNull(PushAgent.getInstance(app).notificationClickHandler);

        // Resolving a route and landing on IndexActivity shows the route table was loaded during
        // start-up.
        Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(app);
        Intent started = AppTestSupport.nextStarted(1000);
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gameProcessTakesTheGameBranch() {
        HMApplication app = HMApplication.getInstance();
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.processName = "com.hm.iou:hmgame";
        // The process entry carries this process's pid, so the application takes it as its own and
        // sees the game name.
        game.pid = Process.myPid();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(game));
        // Cleared so the check below can tell whether onCreate registers the callback again.
        PushAgent.getInstance(app).registerCallback = null;
        HttpManager before = HttpManager.getInstance();

        app.onCreate();

        // A new HttpManager shows that the game branch set HTTP up afresh.
        assertNotSame(before, HttpManager.getInstance());
        assertNull(PushAgent.getInstance(RuntimeEnvironment.getApplication()).registerCallback);
    }
}
