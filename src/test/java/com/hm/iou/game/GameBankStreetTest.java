/*
 * Plays the game's bank street against seeded trade answers: opening the street, listing banks and
 * borrowing within a bank's quota. It also covers refusing a loan when no credit is left or a loan
 * is still open, and repaying a debt from the receipt list. Each test gets a fresh game state and
 * a returning player through GameTestSupport.home, which leaves it on HomeActivity. Clicks and
 * text reads then go through the home's decor view. Timers are stopped after each test so that
 * delayed work does not reach the next one.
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

@RunWith(RobolectricTestRunner.class)
public class GameBankStreetTest {

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only makes sure the shared server runs; fresh() in setUp resets it.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the server, clears the game singletons and logs the app user in.
        server = GameTestSupport.fresh();
    }

    @After
    public void tearDown() {
        // Drops RxJava work still scheduled, such as countdowns, before the next test starts.
        GameTestSupport.stopTimers();
    }

    @Test
    public void theFirstVisitOpensTheStreetThenABankLendsWithinItsQuotaAndTheLoanCarriesTheForm() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        // bankstreet 0 makes this the first visit, so the street shows its open button; total 3 is
        // the number expected in tv_number.
        server.seed("/g/cycle/v1/playSeq", "{\"bankstreet\":0,\"total\":3}");
        // Bank b1 has quota 5, shown below as 50,000; b2's quota of -1 is the case where its apply
        // label is visible.
        server.seed("/g/trade/v1/banks", "[{\"quota\":5,\"code\":\"b1\",\"name\":\"信用银行\"},{\"quota\":-1,\"code\":\"b2\",\"name\":\"诚信银行\"}]");
        click(page, R.id.tab_bank_street);
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.btn_open_bank_street) != null
                && "3".equals(text(page, R.id.tv_number)), 5000));

        click(page, R.id.btn_open_bank_street);
        RecyclerView banks = home.findViewById(R.id.rv_bank_list);
        // waitClock moves the main looper on, so the list's delayed binding runs until row 1
        // exists.
        assertTrue(GameTestSupport.waitClock(() -> banks.findViewHolderForAdapterPosition(1) != null, 5000));
        View first = banks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50,000", text(first, R.id.tv_qu));
        assertEquals(View.VISIBLE, banks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_apply_qu).getVisibility());

        // Picking b1's quota row fills the total-quota line from the same quota 5, that is 50,000.
        first.findViewById(R.id.rl_bank_quota).performClick();
        assertEquals("总额度：50,000", text(page, R.id.tv_total_num_desc));
        // No open amount and quota 50000 let the borrow form open.
        server.seed("/g/trade/v1/getBankWithLoan", "{\"amount\":0,\"quota\":50000}");
        click(page, R.id.iv_to_borrow_money);
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.et_borrow_money) != null, 5000));
        // The loan lookup sends the picked bank's code as a query.
        assertEquals("bankCode=b1", server.last("/g/trade/v1/getBankWithLoan").query);

        // Submitting an empty form only shows a toast and sends nothing.
        click(page, R.id.btn_submit);
        assertEquals("请输入借款金额", GameTestSupport.toast());
        ((EditText) page.findViewById(R.id.et_borrow_money)).setText("80000");
        // 80000 is above the 50000 quota, so the field is rewritten to 50000 as it is typed.
        assertEquals("50000", text(page, R.id.et_borrow_money));
        ((EditText) page.findViewById(R.id.et_borrow_time)).setText("45");
        // 45 days is cut down to 30 in the same way.
        assertEquals("30", text(page, R.id.et_borrow_time));
        server.seed("/g/trade/v1/strikeLoan", "{\"cash\":62000}");
        click(page, R.id.btn_submit);
        // The top bar takes its cash from the loan answer and adds separators: 62000 becomes
        // 62,000.
        assertTrue(AppTestSupport.waitFor(() -> "62,000".equals(text(page, R.id.tv_gold_coin_num_view_top)), 5000));
        String sent = server.last("/g/trade/v1/strikeLoan").body;
        // The sent form carries the clamped amount and days, the picked bank's code and the form's
        // preset purpose text.
        assertTrue(sent, sent.contains("\"amount\":50000") && sent.contains("\"bankCode\":\"b1\"")
                && sent.contains("\"days\":30") && sent.contains("\"todo\":\"投资\""));
    }

    /** Opens the bank street with one bank, picks it and taps borrow with the given loan answer. */
    private View openBorrowAtTheFirstBank(String loan) throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        // bankstreet 1 means the street was opened before, so the bank list loads straight away.
        server.seed("/g/cycle/v1/playSeq", "{\"bankstreet\":1,\"total\":3}");
        server.seed("/g/trade/v1/banks", "[{\"quota\":5,\"code\":\"b1\",\"name\":\"信用银行\"}]");
        click(page, R.id.tab_bank_street);
        RecyclerView banks = home.findViewById(R.id.rv_bank_list);
        assertTrue(GameTestSupport.waitClock(() -> banks.findViewHolderForAdapterPosition(0) != null, 5000));
        banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_bank_quota).performClick();
        // Seeded after the bank is picked and just before borrow is tapped, so each caller sets
        // its own loan answer.
        server.seed("/g/trade/v1/getBankWithLoan", loan);
        click(page, R.id.iv_to_borrow_money);
        // The borrow form or a refusal dialog shows up later; each caller waits for its own
        // outcome.
        return page;
    }

    @Test
    public void aLoanWithNoCreditLineLeftKeepsTheTypedAmountAtOne() throws Exception {
        // Quota 0 leaves no credit line at all.
        View page = openBorrowAtTheFirstBank("{\"amount\":0,\"quota\":0}");
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.et_borrow_money) != null, 5000));
        ((EditText) page.findViewById(R.id.et_borrow_money)).setText("5");
        // With quota 0 the typed amount is clamped to 1, so typing 5 shows 1.
        assertEquals("1", text(page, R.id.et_borrow_money));
    }

    @Test
    public void aBankWithALoanStillOpenLendsNothingMore() throws Exception {
        // An open amount of 20000 blocks borrowing even though quota 50000 is left.
        View page = openBorrowAtTheFirstBank("{\"amount\":20000,\"quota\":50000}");
        // The refusal comes as a dialog, and the borrow form never opens.
        assertEquals("暂无可借额度", AppTestSupport.<android.widget.TextView>dialogView(R.id.tv_content, 5000).getText().toString());
        assertNull(page.findViewById(R.id.et_borrow_money));
    }

    @Test
    public void aDebtOnTheReceiptListIsRepaidWithItsInterestWhenTheCashCoversIt() throws Exception {
        HomeActivity home = GameTestSupport.home(server);
        View page = home.getWindow().getDecorView();
        server.seed("/g/cycle/v1/playSeq", "{\"bankstreet\":1,\"total\":3}");
        server.seed("/g/trade/v1/banks", "[{\"quota\":5,\"code\":\"b1\",\"name\":\"信用银行\"}]");
        // A single unpaid debt of amount 1 with interest 450, lent on 03月01日 and due on 03月15日.
        server.seed("/g/trade/v1/myDebits", "[{\"autoId\":\"r1\",\"amount\":1,\"status\":0,\"interest\":450,\"name\":\"n1\","
                + "\"nickName\":\"小红\",\"todo\":\"投资\",\"loanDay\":\"03月01日\",\"scheduleRepayDay\":\"03月15日\"}]");
        click(page, R.id.tab_bank_street);
        // Waits for the bank list request, so the receipt button acts on a loaded street.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/g/trade/v1/banks") != null, 5000));
        click(page, R.id.iv_open_my_receipt);
        RecyclerView debts = home.findViewById(R.id.rv_receipt_list);
        assertTrue(GameTestSupport.waitClock(() -> debts.findViewHolderForAdapterPosition(0) != null, 5000));
        debts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("借款人：小红", text(page, R.id.tv_borrower_name));
        // The term counts the days from loan day to due day: the 1st to the 15th gives 14.
        assertTrue(text(page, R.id.tv_msg), text(page, R.id.tv_msg).contains("借款期限自03月01日至03月15日，共14天"));
        assertEquals("借款日：03月01日", text(page, R.id.tv_receipt_time));

        click(page, R.id.iv_back_money);
        // amount 1 shows as 10,000, the same scale as quota 5 shown as 50,000; the interest 450 is
        // added to give the total 10,450.
        assertEquals("10,000", text(page, R.id.tv_no_back_money));
        assertEquals("450", text(page, R.id.tv_interest));
        assertEquals("10,450", text(page, R.id.tv_total));
        // The repayment answer carries cash 1550 and credit 82, and the top bar takes both from
        // it.
        server.seed("/g/trade/v1/repayment", "{\"cash\":1550,\"credit\":82,\"assets\":45550,\"quotaChange\":0,\"creditChange\":0}");
        click(page, R.id.iv_backMoney);
        assertTrue(AppTestSupport.waitFor(() -> "1,550".equals(text(page, R.id.tv_gold_coin_num_view_top)), 5000));
        // The repayment is posted as a form body naming the debt's autoId.
        assertEquals("autoId=r1", server.last("/g/trade/v1/repayment").body);
        assertEquals("82", text(page, R.id.tv_credit_num_view_top));
        // After repaying, the detail shows the repaid flag and hides its repay button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_have_back_money_flag).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_back_money).getVisibility());

        // a second debt of the same size is now more than the 1550 left: the button only tells why
        debts.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(page, R.id.iv_back_money);
        click(page, R.id.iv_backMoney);
        assertEquals("金币不足，无法还款", GameTestSupport.toast());
        // Counting every recorded repayment request proves that the second tap sent none: 10,450
        // owed is more than the 1,550 held.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/g/trade/v1/repayment")).count());
    }
}
