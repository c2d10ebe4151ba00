/*
 * Drives the way into the game from its route. The launch screen asks for the game status of the
 * user's mobile. A new player is then led through sex selection and registration, a returning
 * player is logged in, and a failed status just closes the screen. setUp gives every test an
 * installed resource pack and the next-day, house and target answers the home needs, so only the
 * status and account answers differ between tests.
 */
package com.hm.iou.game;

import static com.hm.iou.game.GameTestSupport.click;
import static com.hm.iou.game.GameTestSupport.next;
import static com.hm.iou.game.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.game.business.home.view.HomeActivity;
import com.hm.iou.game.business.launch.LaunchActivity;
import com.hm.iou.game.business.launch.selectsex.SelectSexActivity;
import com.hm.iou.game.business.launch.start.StartActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = GameTestSupport.fresh();
        // With the md5 stored and a file in res, the start screen has nothing to download.
        GameTestSupport.resourcesInstalled(server);
        server.seed("/g/cycle/v1/nextDay", GameTestSupport.PLAYER);
        server.seed("/g/trade/v1/house", "[]");
        server.seed("/g/trade/v1/targets", "[]");
    }

    @Test
    public void firstStartPicksASexRegistersAndStartsTheGameOnTheSeededPlayer() {
        // Status 0 sends the player to sex selection and registration.
        server.seed("/g/user/v1/gameStatus", 0);
        server.seed("/g/user/v1/register", "jwt-new");
        Intent launch = GameTestSupport.openByRoute();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The mobile comes from the user that fresh() saved.
        assertEquals("13800001111", launch.getStringExtra("mobile"));
        AppTestSupport.launch(launch);

        SelectSexActivity select = next(SelectSexActivity.class);
        assertEquals("mobile=13800001111", server.last("/g/user/v1/gameStatus").query);
        View page = select.getWindow().getDecorView();
        click(page, R.id.ll_woman);
        click(page, R.id.btn_submit);
        // Registration is sent in the background after submit, so the test waits for it.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/g/user/v1/register") != null, 5000));
        String body = server.last("/g/user/v1/register").body;
        // Choosing ll_woman is sent as sex 2, together with the user's mobile.
        assertTrue(body, body.contains("\"sex\":2") && body.contains("\"mobile\":\"13800001111\""));

        StartActivity start = next(StartActivity.class);
        // A new player goes on to the home by itself once the start screen shows its loaded text.
        assertTrue(AppTestSupport.describe(start), AppTestSupport.waitFor(() -> AppTestSupport.describe(start).contains("已加载"), 5000));
        HomeActivity home = next(HomeActivity.class);
        View top = home.getWindow().getDecorView();
        // Each top-bar field comes from PLAYER: cash 12000 and assets 56000 get separators, and
        // day 20240307 splits into month 03 and day 07.
        assertEquals("新手村", text(top, R.id.tv_position_name_view_top));
        assertEquals("12,000", text(top, R.id.tv_gold_coin_num_view_top));
        assertEquals("56,000", text(top, R.id.tv_property_num_view_top));
        assertEquals("80", text(top, R.id.tv_credit_num_view_top));
        assertEquals("03", text(top, R.id.tv_time_month_view_top));
        assertEquals("07", text(top, R.id.tv_time_day_view_top));
        // The jwt from the register answer is kept in the game cache.
        assertEquals("jwt-new", GameDataCache.getInstance(home).getUserInfo().getJwt());
    }

    @Test
    public void aReturningPlayerLogsInAndReachesTheStartButtonThenTheHome() {
        // Status 1 skips sex selection and logs in, sending the mobile as a form body.
        server.seed("/g/user/v1/gameStatus", 1);
        server.seed("/g/user/v1/login", "jwt-old");
        AppTestSupport.launch(GameTestSupport.openByRoute());

        StartActivity start = next(StartActivity.class);
        assertEquals("mobile=13800001111", server.last("/g/user/v1/login").body);
        // A returning player waits at the start button instead of going on by itself.
        assertEquals(View.VISIBLE, start.findViewById(R.id.iv_start).getVisibility());
        click(start.getWindow().getDecorView(), R.id.iv_start);
        next(HomeActivity.class);
    }

    @Test
    public void anUnknownStatusOrAFailedStatusRequestClosesTheLaunchScreen() {
        // A 500 answer with a message and no data makes the launch screen close without starting
        // anything within 300 ms.
        server.seed("/g/user/v1/gameStatus", 500, "服务繁忙", null);
        LaunchActivity launch = AppTestSupport.launch(GameTestSupport.openByRoute());
        assertTrue(AppTestSupport.waitFor(launch::isFinishing, 5000));
        assertEquals(null, AppTestSupport.nextStarted(300));
    }
}
