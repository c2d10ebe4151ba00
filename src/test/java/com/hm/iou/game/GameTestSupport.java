/*
 * Shared helpers for the game tests: reset the server and the game's static singletons, lay down
 * an installed resource pack, enter the game by its route, and walk a returning player to
 * HomeActivity. Robolectric does not start activities by itself, so next() and openByRoute take
 * each started intent and launch it, checking the expected screen on the way. click, waitClock and
 * stopTimers handle timing. They wait briefly after each click, move the main looper's clock for
 * posted delays, and restart the RxJava schedulers between tests.
 */
package com.hm.iou.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.user.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the game tests share: a fresh game state, the seeded player, the way in through the route. */
final class GameTestSupport {

    /** A player on day 2024-03-07 with 12000 coins; its shop sells rice at 300 and its backpack holds 2 of 10. */
    static final String PLAYER = "{\"end\":false,\"base\":{\"sex\":2,\"nickName\":\"小红\"},"
            + "\"data\":{\"village\":\"新手村\",\"day\":\"20240307\",\"cash\":12000,\"assets\":56000,\"credit\":80,\"health\":90},"
            + "\"shop\":{\"market\":[{\"name\":\"大米\",\"code\":\"g1\",\"channel\":0,\"price\":300,\"min\":200,\"max\":400,\"maxGoodsNum\":50}],"
            + "\"black\":[{\"name\":\"手表\",\"code\":\"g2\",\"channel\":1,\"price\":5000,\"min\":4000,\"max\":9000,\"maxGoodsNum\":3}]},"
            + "\"knapsack\":{\"capacity\":10,\"used\":2,\"goods\":[{\"amount\":2,\"channel\":0,\"code\":\"g1\",\"cost\":500,\"name\":\"大米\"}]},"
            + "\"roundMsg\":{\"text\":[\"第一天，你来到了新手村\"],\"popWindow\":[\"欢迎来到信用人生\"]},"
            + "\"loan\":[],\"house\":[],\"date\":[],\"stock\":[{\"amount\":10,\"code\":\"s1\",\"cost\":8.5,\"name\":\"信用科技\",\"price\":10.25,\"lifting\":1}]}";

    private GameTestSupport() {
    }

    /** Starts the stand-in, clears the game's singletons and caches, and logs the app user in. */
    static ApiServer fresh() throws Exception {
        // Reset comes first so that seeds from an earlier test cannot answer this one.
        ApiServer server = AppTestSupport.server();
        server.reset();
        // Each pair names a class and one of its static fields; setting the field to null makes
        // the next use build a new object, so no cache, sound player or toast from an earlier test
        // is kept.
        for (String[] f : new String[][]{{"com.hm.iou.game.GameDataCache", "instance"},
                {"com.hm.iou.game.GameImageManager", "instance"}, {"com.hm.iou.game.util.SoundManager", "instance"},
                {"com.hm.iou.game.util.ToastUtil2", "toast"}}) {
            // A renamed class or field makes this throw, which fails the setup instead of skipping
            // the reset.
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The mobile 13800001111 is the one the launch tests expect in the status and login calls.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"nickName\":\"小红\",\"mobile\":\"13800001111\"}", UserInfo.class));
        return server;
    }

    /** The resource pack is already on the device: its md5 is stored and the res folder holds a file. */
    static void resourcesInstalled(ApiServer server) throws Exception {
        // The folder lives under the disk cache dir as game_credit/res and gets one empty file.
        File res = new File(FileUtils.getDiskCacheDir(RuntimeEnvironment.getApplication()) + "/game_credit/res");
        res.mkdirs();
        new FileOutputStream(new File(res, "a.png")).close();
        // The stored md5 and the server's res answer both say m1, so the resource check finds a
        // match.
        GameDataCache.getInstance(RuntimeEnvironment.getApplication()).saveImgMd5("m1");
        server.seed("/g/cycle/v1/res", "{\"md5\":\"m1\",\"url\":\"" + server.url() + "res.zip\"}");
    }

    /** Opens the game by its route, as the app's menus do, and follows the hand-over to the launch screen. */
    static Intent openByRoute() {
        // The route first opens an index screen; launching that starts the launch screen, whose
        // intent is returned unlaunched so callers can inspect it.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/game/index").navigate(RuntimeEnvironment.getApplication());
        Intent index = AppTestSupport.nextStarted(2000);
        assertNotNull(index);
        AppTestSupport.launch(index);
        return AppTestSupport.nextStarted(2000);
    }

    /** A returning player's way from the route to the game home, with the seeded player loaded. */
    static com.hm.iou.game.business.home.view.HomeActivity home(ApiServer server) throws Exception {
        return home(server, PLAYER);
    }

    /**
     * The same walk with a chosen player and an empty house list.
     */
    static com.hm.iou.game.business.home.view.HomeActivity home(ApiServer server, String player) throws Exception {
        return home(server, player, "[]");
    }

    /** The same, with the game's house list as the server gives it. */
    static com.hm.iou.game.business.home.view.HomeActivity home(ApiServer server, String player, String houses) throws Exception {
        // Seeds everything the launch, start and home screens ask for, as a returning player with
        // status 1.
        resourcesInstalled(server);
        server.seed("/g/cycle/v1/nextDay", player);
        server.seed("/g/trade/v1/house", houses);
        server.seed("/g/trade/v1/targets", "[]");
        server.seed("/g/user/v1/gameStatus", 1);
        server.seed("/g/user/v1/login", "jwt-old");
        AppTestSupport.launch(openByRoute());
        Activity start = next(com.hm.iou.game.business.launch.start.StartActivity.class);
        // A returning player has to tap the start button to reach the home.
        click(start.getWindow().getDecorView(), R.id.iv_start);
        return next(com.hm.iou.game.business.home.view.HomeActivity.class);
    }

    /** Launches the next screen the game starts and checks which one it is. */
    static <T extends Activity> T next(Class<T> expected) {
        // Waits up to 8 s for a started intent; a missing one fails with the recorded requests, to
        // show how far the flow got.
        Intent intent = AppTestSupport.nextStarted(8000);
        assertNotNull("no screen after the last one; requests: " + requests(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private static String requests() {
        try {
            // Used only in failure messages, so an exception is turned into text instead of hiding
            // the assertion.
            return AppTestSupport.server().requests().toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** Ends the game's timers (travel text, countdowns) and answers still on their way, so none reaches the next test's main looper. */
    static void stopTimers() {
        // shutdown stops RxJava's shared scheduler threads so that pending ticks and answers are
        // not delivered, and start brings new ones up for the next test.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }

    /** Like AppTestSupport.waitFor, but also moves the main looper's clock on, so posted delays run. */
    static boolean waitClock(java.util.function.BooleanSupplier condition, long timeoutMs) {
        return AppTestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock on by 50 ms, so posted delays pass while the
            // wait goes on.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // A condition that is never true just waits 50 ms, giving posted work and background
        // answers time after the click; the false result is ignored.
        AppTestSupport.waitFor(() -> false, 50);
    }

    /** The game's own toast (ToastUtil2) shows its text in tv_toast. */
    static String toast() {
        // Returns null when no toast has been shown; otherwise it reads tv_toast from the latest
        // toast's view.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }
}
