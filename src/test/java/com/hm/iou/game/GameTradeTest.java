/*
 * Robolectric tests that drive the game's home page against a local ApiServer and check what the
 * trade dialogs compute and what requests they send. Each test starts from a freshly seeded server
 * through GameTestSupport.fresh and opens HomeActivity with the default player or an edited copy
 * of its JSON. Where the page must update, the test seeds the next trade reply, then asserts both
 * the screen and the last recorded request body or query. Timers are stopped after every test.
 */
package com.hm.iou.game;

import static com.hm.iou.game.GameTestSupport.click;
import static com.hm.iou.game.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.game.business.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTradeTest {

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once for the class; setUp then takes a fresh server before each test.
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

    /** Taps the row at the adapter position once the list has laid it out. */
    private static void tapRow(HomeActivity home, int listId, int position) {
        RecyclerView list = home.findViewById(listId);
        // Waits on the test clock, up to a limit of 3000, for the row to be laid out, since before
        // that there is no view holder to click. The short wait afterwards lets the click's
        // effects run.
        assertTrue(GameTestSupport.waitClock(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.waitFor(() -> false, 50);
    }

    /** The stock or house page's list, inside the invest page's own fragments. */
    private static RecyclerView investList(HomeActivity home, String tag) {
        // A short wait so the invest page's child fragments exist before they are looked up by
        // tag.
        AppTestSupport.waitFor(() -> false, 100);
        android.support.v4.app.Fragment invest = home.getSupportFragmentManager().findFragmentByTag("InvestFragment");
        return invest.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_type);
    }

    private static View dialog() {
        // Looked up again on each call, so it follows whichever dialog opened last.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void buyingGoodsSendsTheCountAndSellingShowsTheGainOnTheBoughtPrice() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        assertEquals("2/10", text(page, R.id.tv_package_progress_number));

        // row 0 is the list header, row 1 the rice at 300
        tapRow(home, R.id.recycler_view_goods, 1);
        ((EditText) dialog().findViewById(R.id.et_num)).setText("3");
        // Three rice at 300 each: 3 × 300 = 900.
        assertEquals("900", text(dialog(), R.id.tv_total_price));
        // The seeded reply carries the new knapsack, 5 of 10 used, and cash of 11100, which the
        // header must show with a thousands separator.
        server.seed("/g/shop/v1/buy", "{\"cash\":11100,\"assets\":56000,\"credit\":80,\"status\":1,"
                + "\"knapsack\":{\"capacity\":10,\"used\":5,\"goods\":[{\"amount\":5,\"channel\":0,\"code\":\"g1\",\"cost\":1400,\"name\":\"大米\"}]}}");
        click(dialog(), R.id.btn_confirm);
        assertTrue(AppTestSupport.waitFor(() -> "5/10".equals(text(page, R.id.tv_package_progress_number)), 5000));
        String sent = server.last("/g/shop/v1/buy").body;
        // The message argument is the request body, so a failure prints what was sent.
        assertTrue(sent, sent.contains("\"channel\":0") && sent.contains("\"code\":\"g1\"") && sent.contains("\"num\":3"));
        assertEquals("11,100", text(page, R.id.tv_gold_coin_num_view_top));

        // 1400 over 5 cost 280 each, the shop pays 300: a gain of 20 each
        tapRow(home, R.id.recycler_view_package, 0);
        ((EditText) dialog().findViewById(R.id.et_num)).setText("2");
        // A price above the unit cost labels the total as a gain: 2 × 20 = 40.
        assertEquals("盈利：", text(dialog(), R.id.tv_type));
        assertEquals("40", text(dialog(), R.id.tv_total_price));
        click(dialog(), R.id.btn_confirm);
        assertTrue(AppTestSupport.waitFor(() -> server.last("/g/shop/v1/sell") != null, 5000));
        sent = server.last("/g/shop/v1/sell").body;
        assertTrue(sent, sent.contains("\"code\":\"g1\"") && sent.contains("\"num\":2"));
    }

    @Test
    public void goodsDearerThanTheCashOnHandAreRefusedWithTheGamesMessage() throws Exception {
        HomeActivity home = GameTestSupport.home(server, GameTestSupport.PLAYER.replace("\"cash\":12000", "\"cash\":200"));

        tapRow(home, R.id.recycler_view_goods, 1);
        assertEquals("金币不足", GameTestSupport.toast());
        // No request is made when cash is short: 200 is less than the 300 price.
        assertNull(server.last("/g/shop/v1/buy"));
    }

    @Test
    public void blackMarketGoodsSoldOutForTheDayOpenTheBuyDialogAtNone() throws Exception {
        // maxGoodsNum of 0 leaves nothing to buy, yet the dialog still opens, with a count of 0.
        HomeActivity home = GameTestSupport.home(server, GameTestSupport.PLAYER.replace("\"maxGoodsNum\":3", "\"maxGoodsNum\":0"));
        click(home.getWindow().getDecorView(), R.id.iv_blackMarket);
        tapRow(home, R.id.recycler_view_goods, 1);
        assertEquals("0", text(dialog(), R.id.et_num));
    }

    @Test
    public void expenseCuresTheMissingHealthAtItsPriceAndRefusesWhenTheCashIsShort() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        click(page, R.id.tab_expense);
        // health 90 of 100: ten points at 500 each
        tapRow(home, R.id.rv_goods, 0);
        assertEquals("治疗需要花费5000金币，确定治疗吗？", text(dialog(), R.id.tv_msg));
        // the server's answer: paid, but an illness on the way left 60 health
        server.seed("/g/trade/v1/consumption", "{\"cash\":7000,\"assets\":51000,\"health\":60}");
        click(dialog(), R.id.btn_confirm);
        assertTrue(AppTestSupport.waitFor(() -> "60/100".equals(text(page, R.id.tv_health_num_view_top)), 5000));
        // The cure is sent as a query code, not as a JSON body.
        assertEquals("code=1001", server.last("/g/trade/v1/consumption").query);
        assertEquals("7,000", text(page, R.id.tv_gold_coin_num_view_top));

        // forty points now cost 20000, more than the 7000 left
        tapRow(home, R.id.rv_goods, 0);
        // The price follows the health the server returned, not the 90 before the cure.
        assertEquals("金币不足，无法治疗", GameTestSupport.toast());
    }

    @Test
    public void theStockCalculatorPricesTheCountTypedAndTheTradesCarryIt() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        click(page, R.id.tab_invest);
        // Row 0 of the type list opens the stock page; row 1 opens the houses, as the house test
        // below uses.
        tapRow(home, R.id.rv_type, 0);
        RecyclerView stocks = investList(home, "StockFragment");
        assertTrue(GameTestSupport.waitClock(() -> stocks.findViewHolderForAdapterPosition(0) != null, 3000));
        View row = stocks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("信用科技", text(row, R.id.tv_name));
        assertEquals("10.25", text(row, R.id.tv_price));
        assertEquals("10", text(row, R.id.tv_count));

        // 12000 coins at 10.25 buy at most 1170; 100 cost 1025
        row.findViewById(R.id.hmgv_buy).performClick();
        EditText count = dialog().findViewById(R.id.et_num);
        assertEquals("1170", count.getText().toString());
        // A count above the maximum is clamped back to it, as 5000 → 1170 shows.
        count.setText("5000");
        assertEquals("1170", count.getText().toString());
        count.setText("100");
        // tv_max_stakes holds the cost while buying: 100 × 10.25 = 1025.
        assertEquals("1025", text(dialog(), R.id.tv_max_stakes));
        server.seed("/g/trade/v1/buyStock", "{\"data\":{\"village\":\"新手村\",\"day\":\"20240307\",\"cash\":10975,\"assets\":56000,\"credit\":80,\"health\":90},"
                + "\"stock\":[{\"amount\":110,\"code\":\"s1\",\"cost\":8.5,\"name\":\"信用科技\",\"price\":10.25,\"lifting\":1}]}");
        click(dialog(), R.id.view_line_btn_sure);
        assertTrue(AppTestSupport.waitFor(() -> server.last("/g/trade/v1/buyStock") != null, 5000));
        String sent = server.last("/g/trade/v1/buyStock").body;
        assertTrue(sent, sent.contains("\"code\":\"s1\"") && sent.contains("\"num\":100"));

        // The row must rebind from the seeded reply and show the 110 now held.
        assertTrue(GameTestSupport.waitClock(() -> stocks.findViewHolderForAdapterPosition(0) != null
                && "110".equals(text(stocks.findViewHolderForAdapterPosition(0).itemView, R.id.tv_count)), 3000));
        assertEquals("10,975", text(page, R.id.tv_gold_coin_num_view_top));

        // selling 4 of the 110 held, bought at 8.50 and priced at 10.25, brings in 7
        stocks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hmgv_sale).performClick();
        count = dialog().findViewById(R.id.et_num);
        count.setText("4");
        assertEquals("收入：", text(dialog(), R.id.tv_silver_key));
        // 7 = 4 × (10.25 − 8.50), the gain over the bought price rather than the 41 taken in.
        assertEquals("7", text(dialog(), R.id.tv_max_stakes));
    }

    /** Two houses bought for 6000 in all and now priced at 3600: selling both brings in 1200. */
    @Test
    public void sellingHousesShowsTheGainOnWhatTheyCost() throws Exception {
        HomeActivity home = GameTestSupport.home(server, GameTestSupport.PLAYER.replace("\"house\":[]",
                "\"house\":[{\"code\":\"h1\",\"cost\":6000,\"count\":2,\"unitPrice\":3600}]"),
                "[{\"code\":\"h1\",\"name\":\"江景房\",\"memo\":\"一室一厅\",\"unitPrice\":3600,\"creditCondition\":60}]");
        click(home.getWindow().getDecorView(), R.id.tab_invest);
        tapRow(home, R.id.rv_type, 1);
        RecyclerView houses = investList(home, "RealEstateFragment");
        assertTrue(GameTestSupport.waitClock(() -> houses.findViewHolderForAdapterPosition(0) != null, 3000));
        houses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hmgv_sale).performClick();
        // The sell count opens at all the houses held.
        assertEquals("2", text(dialog(), R.id.et_num));
        assertEquals("收入：", text(dialog(), R.id.tv_silver_key));
        // 6000 / 2 = 3000 paid for each; (3600 − 3000) × 2 = 1200.
        assertEquals("1200", text(dialog(), R.id.tv_max_stakes));
    }

    @Test
    public void aStockDearerThanTheCashOnHandCannotBeBought() throws Exception {
        HomeActivity home = GameTestSupport.home(server, GameTestSupport.PLAYER.replace("\"cash\":12000", "\"cash\":10"));
        click(home.getWindow().getDecorView(), R.id.tab_invest);
        tapRow(home, R.id.rv_type, 0);
        RecyclerView stocks = investList(home, "StockFragment");
        assertTrue(GameTestSupport.waitClock(() -> stocks.findViewHolderForAdapterPosition(0) != null, 3000));
        stocks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hmgv_buy).performClick();
        // 10 coins cannot buy one share at 10.25, so the buy is refused with the unit price in the
        // toast.
        assertEquals("至少需要10.25金币", GameTestSupport.toast());
    }
}
