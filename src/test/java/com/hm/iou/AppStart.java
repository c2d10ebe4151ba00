/*
 * Drives a whole cold start of the app under Robolectric against the local ApiServer and prints
 * what a user would see. Both tests end in run, which follows the chain of started activities from
 * the launcher intent, describes each screen and then dumps every request the server recorded.
 * startLoggedIn first replaces the seed and stores a user, so the same walk takes the logged-in
 * path.
 */
package com.hm.iou;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: the host's part only. Starts the API stand-in with the seed file, lets Robolectric
 * create HMApplication and launch the manifest's launcher activity, and prints each screen the app shows.
 * Run with: mvn -B test -Dtest=AppStart#start -Dsurefire.failIfNoSpecifiedTests=false (a new user), or
 * -Dtest=AppStart#startLoggedIn (a user stored as the app stores one: the splash goes on to the main page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AppStart {

    /** Runs before Robolectric creates HMApplication, so the app starts against the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The ApiServer.SEED_PROPERTY system property can override the seed path; otherwise the
        // default file, relative to the working directory, is used.
        AppTestSupport.server().seedFile(new File(System.getProperty(ApiServer.SEED_PROPERTY, "stubs/apiserver/seed.json")));
    }

    @Test
    public void start() throws Exception {
        run(AppTestSupport.server());
    }

    /** A cold start with a stored user: the user file is saved as login saves it, the start's set-up reads it. */
    @Test
    public void startLoggedIn() throws Exception {
        ApiServer server = AppTestSupport.server();
        // reset discards the seed loaded in startServer before seed-main.json, or the
        // hm.start.seed file, is loaded.
        server.reset();
        server.seedFile(new File(System.getProperty("hm.start.seed", "stubs/apiserver/seed-main.json")));
        // The user file is read as UTF-8 and turned by Gson into the same UserInfo type that
        // UserManager saves.
        String user = new String(Files.readAllBytes(new File(System.getProperty("hm.start.user",
                "stubs/apiserver/user.json")).toPath()), StandardCharsets.UTF_8);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().fromJson(user, UserInfo.class));
        BaseBizAppLike appLike = BaseBizAppLike.getInstance();
        appLike.setAppInfo(appLike.getAppKey(), null, appLike.getAppSecret());
        run(server);
    }

    private static void run(ApiServer server) {

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // At most four screens are walked. The loop also ends when a screen starts nothing within
        // five seconds, because nextStarted then returns null.
        for (int screen = 0; intent != null && screen < 4; screen++) {
            Activity activity = AppTestSupport.launch(intent);
            // The always-false condition just pumps the main looper for the full two seconds.
            AppTestSupport.waitFor(() -> false, 2000); // lets the page's first requests answer
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // and the screen draw their answers
            System.out.println("=== " + activity.getClass().getName());
            System.out.print(AppTestSupport.describe(activity));
            intent = AppTestSupport.nextStarted(5000);
        }
        System.out.println("=== requests the app sent");
        // Requests are printed after the walk, in the order the server returns them.
        for (ApiServer.Request request : server.requests()) {
            System.out.println(request);
        }
    }
}
