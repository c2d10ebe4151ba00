/*
 * Follows the game home and the screens around it: the day's travel text and welcome dialog, the
 * teaching overlay and the move to the next day. It also covers the game-over screen, the rank
 * lists and the share screen. Each test starts from a fresh state and reaches the home or the
 * start screen through GameTestSupport. The seeded nextDay answer decides what the next day or the
 * end shows. Screens are launched by hand from each started intent, so the order of clicks and
 * next() calls follows the game's own screen order.
 */
package com.hm.iou.game;

import static com.hm.iou.game.GameTestSupport.click;
import static com.hm.iou.game.GameTestSupport.next;
import static com.hm.iou.game.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.game.business.gameover.GameOverActivity;
import com.hm.iou.game.business.home.view.HomeActivity;
import com.hm.iou.game.business.launch.selectsex.SelectSexActivity;
import com.hm.iou.game.business.launch.start.StartActivity;
import com.hm.iou.game.business.ranklist.view.RankListActivity;
import com.hm.iou.game.business.sharegame.ShareGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHomeTest {

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = GameTestSupport.fresh();
    }

    @After
    public void tearDown() {
        GameTestSupport.stopTimers();
    }

    @Test
    public void homeTellsTheDayThenShowsTheTeachingOverlayAndTravelsToTheNextDay() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        // The travel text appears through posted delays, so waitClock moves the looper on until
        // its next button shows.
        assertTrue(GameTestSupport.waitClock(() -> page.findViewById(R.id.iv_next_view_travel).getVisibility() == View.VISIBLE, 6000));
        // The roundMsg text from PLAYER, with a line break added.
        assertEquals("第一天，你来到了新手村\n", text(page, R.id.tv_travel_desc));

        click(page, R.id.iv_next_view_travel);
        // Tapping next shows the popWindow message from PLAYER in a dialog.
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("欢迎来到信用人生", text(message.getWindow().getDecorView(), R.id.tv_content));
        // On the first home visit one teaching view is added, and the cached user is marked as
        // having opened the home.
        ViewGroup teach = home.findViewById(R.id.fl_teach);
        assertEquals(1, teach.getChildCount());
        assertTrue(GameDataCache.getInstance(home).getUserInfo().isHaveOpenHome());
        // Tapping the overlay hides it but does not remove it.
        teach.getChildAt(0).performClick();
        assertEquals(View.GONE, teach.getChildAt(0).getVisibility());

        // The next day is PLAYER with day 20240308 and cash 15000, so the top bar should read 08
        // and 15,000.
        server.seed("/g/cycle/v1/nextDay", GameTestSupport.PLAYER.replace("20240307", "20240308").replace("12000", "15000"));
        click(page, R.id.iv_next);
        // Waits for the answer to reach the top bar before the other fields are read.
        assertTrue(AppTestSupport.waitFor(() -> "15,000".equals(text(page, R.id.tv_gold_coin_num_view_top)), 5000));
        assertEquals("08", text(page, R.id.tv_time_day_view_top));
        assertEquals("15,000", text(page, R.id.tv_gold_coin_num_view_top));

        // the new day slid the trade page out for its travel text; the travel's next button brings it back
        assertTrue(GameTestSupport.waitClock(() -> page.findViewById(R.id.iv_next_view_travel).getVisibility() == View.VISIBLE, 6000));
        click(page, R.id.iv_next_view_travel);
        // Both the trade content and the next button must be back at translation 0.
        assertTrue(GameTestSupport.waitClock(() -> home.findViewById(R.id.fl_content).getTranslationX() == 0
                && home.findViewById(R.id.iv_next).getTranslationX() == 0, 2000));

        // after the game process restarts, the home shows the stored round text again
        GameTestSupport.fresh();
        // fresh() cleared the game singletons and reset the server, yet the relaunched home shows
        // the round text and day 08, so both come from state kept outside those singletons.
        HomeActivity restored = AppTestSupport.launch(new android.content.Intent(home, HomeActivity.class));
        View again = restored.getWindow().getDecorView();
        assertTrue(GameTestSupport.waitClock(() -> "第一天，你来到了新手村\n".equals(text(again, R.id.tv_travel_desc)), 6000));
        assertEquals("08", text(again, R.id.tv_time_day_view_top));
    }

    @Test
    public void theLastDayEndsInGameOverWithTheFootprintsAndAPlayAgainLeadsToSexSelection() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        // end true turns the next day into game over. The first footprint becomes the title, and
        // each later one ends with 。 and a line break in the message; the assets 99000 are shown
        // without separators.
        server.seed("/g/cycle/v1/nextDay", "{\"end\":true,\"assets\":99000,\"footprints\":[\"白手起家\",\"买了房\",\"结了婚\"]}");
        click(home.getWindow().getDecorView(), R.id.iv_next);

        GameOverActivity over = next(GameOverActivity.class);
        View page = over.getWindow().getDecorView();
        assertEquals("白手起家", text(page, R.id.tv_title));
        assertEquals("买了房。\n结了婚。\n", text(page, R.id.tv_msg));
        assertEquals("99000", text(page, R.id.tv_total_invest));
        // The home is finished once game over opens.
        assertTrue(home.isFinishing());
        click(page, R.id.btn_back_again);
        // Playing again leads to sex selection and closes the game-over screen.
        next(SelectSexActivity.class);
        assertTrue(over.isFinishing());
    }

    @Test
    public void rankListShowsBothRankingsWithTheOwnPlaceAndShareGameOffersThePlatforms() throws Exception {
        GameTestSupport.resourcesInstalled(server);
        // Status 1 is a returning player, so login runs and the start screen follows.
        server.seed("/g/user/v1/gameStatus", 1);
        server.seed("/g/user/v1/login", "jwt-old");
        // Two asset entries and two credit entries, plus the player's own place in each ranking.
        server.seed("/g/cycle/v1/ranking", "{\"asserts\":[{\"name\":\"甲\",\"order\":1,\"score\":90000},{\"name\":\"乙\",\"order\":2,\"score\":80000}],"
                + "\"credit\":[{\"name\":\"乙\",\"order\":1,\"score\":99},{\"name\":\"甲\",\"order\":2,\"score\":95}],"
                + "\"assertsSelf\":{\"name\":\"小红\",\"order\":7,\"score\":12000},\"creditSelf\":{\"name\":\"小红\",\"order\":5,\"score\":80}}");
        AppTestSupport.launch(GameTestSupport.openByRoute());
        StartActivity start = next(StartActivity.class);

        click(start.getWindow().getDecorView(), R.id.btn_rank);
        RankListActivity rank = next(RankListActivity.class);
        RecyclerView list = rank.findViewById(R.id.rv_rank_list);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // measure(0, 0) makes the list lay out its rows before describe reads the screen.
        rank.findViewById(R.id.rv_rank_list).measure(0, 0);
        String shown = AppTestSupport.describe(rank);
        // The own place is shown as the order, two spaces, then the score: 7 and 12000.
        assertTrue(shown, shown.contains("甲") && shown.contains("90000") && shown.contains("我的排名：7  12000"));
        click(rank.getWindow().getDecorView(), R.id.tv_tab_credit);
        // Switching to the credit tab swaps the own place to order 5 and score 80.
        assertEquals("我的排名：5  80", text(rank.getWindow().getDecorView(), R.id.tv_self_rank));

        // The start screen is still live, so its share button can be tapped after the rank screen.
        click(start.getWindow().getDecorView(), R.id.btn_share);
        android.content.Intent share = AppTestSupport.nextStarted(2000);
        assertEquals(ShareGameActivity.class.getName(), share.getComponent().getClassName());
        // The share page's address is built from the server's base URL.
        assertEquals(server.url() + "/gameShare/index.html", share.getStringExtra("web_url"));
        ShareGameActivity shareScreen = AppTestSupport.launch(share);
        String platforms = AppTestSupport.describe((Activity) shareScreen);
        // The share screen opens a dialog of platforms, and the first row in its content must hold
        // at least one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        assertFalse(platforms, ((ViewGroup) row.getChildAt(0)).getChildCount() == 0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        // Picking a platform ends the share screen with RESULT_CANCELED.
        assertTrue(AppTestSupport.waitFor(shareScreen::isFinishing, 3000));
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(shareScreen).getResultCode());
    }
}
