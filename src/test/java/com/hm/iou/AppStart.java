package com.hm.iou;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the host's part only. Starts the API stand-in with the seed file, lets Robolectric
 * create HMApplication and launch the manifest's launcher activity, and prints each screen the app shows.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Runs before Robolectric creates HMApplication, so the app starts against the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server().seedFile(new File(System.getProperty(ApiServer.SEED_PROPERTY, "stubs/apiserver/seed.json")));
    }

    @Test
    public void start() throws Exception {
        ApiServer server = AppTestSupport.server();

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Activity activity = AppTestSupport.launch(intent);
            System.out.println("=== " + activity.getClass().getName());
            System.out.print(AppTestSupport.describe(activity));
            intent = AppTestSupport.nextStarted(5000);
        }
        System.out.println("=== requests the app sent");
        for (ApiServer.Request request : server.requests()) {
            System.out.println(request);
        }
    }
}
