/*
 * Exercises the calculator screen opened by route, with one ViewPager tab per test. Tab 0 is a
 * WebView served by the ApiServer, tab 1 turns money, time and interest into a rate, and tabs 2
 * and 3 share field ids for interest and day-rate results. The helpers keep page pointing at the
 * current tab's root view, so every lookup stays inside that tab. Each click is followed by idling
 * the main looper, so posted UI work finishes before the asserts.
 */
package com.hm.iou.calculator.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorMainActivityTest {

    private CalculatorMainActivity activity;
    private View page;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** Opens the calculator by its route, as a server menu or web page would. */
    @Before
    public void open() throws Exception {
        // The reset runs before the route opens, so the new screen's requests are recorded fresh.
        AppTestSupport.server().reset();
        Router.getInstance().resolve("hmiou://m.54jietiao.com/calculator/index").navigate(RuntimeEnvironment.getApplication());
        Intent intent = AppTestSupport.nextStarted(2000);
        activity = AppTestSupport.launch(intent);
    }

    /**
     * Clicks the tab strip's child at index, then takes that tab's fragment view from the adapter.
     * Tabs 2 and 3 both use ids such as et_money, so lookups must go through page, not activity.
     */
    private void tab(int index) {
        ((ViewGroup) activity.findViewById(R.id.pagerSlidingTab)).getChildAt(index).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the open picker dialog. */
    private static void pick(int row) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        // Measuring and laying out the list at 1000 by 1000 makes it create view holders; without
        // that, findViewHolderForAdapterPosition finds nothing in the dialog.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    private void fill(String money, String time, String interest) {
        type(R.id.et_money, money);
        type(R.id.et_time, time);
        type(R.id.et_interest, interest);
        click(page.findViewById(R.id.btn_submit));
    }

    @Test
    public void regulationsTabLoadsNewsPageFromH5Server() throws Exception {
        tab(0);
        // The tab's root view is the WebView itself, and its URL is built on the ApiServer's URL.
        assertEquals(AppTestSupport.server().url() + "/news/news.html", shadowOf((WebView) page).getLastLoadedUrl());
    }

    @Test
    public void interestRateTabByMonthAndYearWithWarning() {
        tab(1);
        type(R.id.et_interest_rate_money, "10000");
        type(R.id.et_interest_rate_time, "12");
        type(R.id.et_interest_rate_interest, "150");
        click(page.findViewById(R.id.btn_interest_rate_submit));
        // 150 over 10000 is 0.015, shown in per mille as 15.00, with no warning.
        assertEquals("15.00", text(R.id.tv_interest_rate_interest));
        assertFalse(shown(R.id.tv_interest_rate_suggest));

        type(R.id.et_interest_rate_interest, "300");
        click(page.findViewById(R.id.btn_interest_rate_submit));
        assertEquals("30.00", text(R.id.tv_interest_rate_interest));
        // At 300 the rate is 30.00 per mille and the monthly warning appears, so 30 already counts
        // as over the limit.
        assertEquals("建议【月利率】不要超过30‰ （千分号）", text(R.id.tv_interest_rate_suggest));

        click(page.findViewById(R.id.iv_interest_rate_options));
        pick(1);
        assertEquals("年 利 率", text(R.id.tv_interest_rate_calc_by_month));
        // Picking row 1 switches to the yearly rate, twelve times the monthly one: 30.00 × 12 =
        // 360.00.
        assertEquals("360.00", text(R.id.tv_interest_rate_interest));
        assertEquals("建议【年利率】不要超过360‰ （千分号）", text(R.id.tv_interest_rate_suggest));
    }

    @Test
    public void interestMoneyTabGivesMonthlyInterest() {
        tab(2);
        fill("10000", "12", "15");
        // 10000 at 15 per mille a month gives 150.00 of interest.
        assertEquals("150.00", text(R.id.tv_interest));
        assertFalse(shown(R.id.tv_suggest));
    }

    @Test
    public void pickerSwitchesToTotalInterestAndClears() {
        tab(2);
        fill("10000", "12", "30");
        assertEquals("300.00", text(R.id.tv_interest));
        assertTrue(shown(R.id.tv_suggest));

        click(page.findViewById(R.id.btn_recalc));
        pick(1);
        assertEquals("合计利息", text(R.id.tv_calc_by_month));
        // Row 1 turns the 300.00 monthly interest into the total over 12 months, 3600.00, and the
        // picker closes.
        assertEquals("3600.00", text(R.id.tv_interest));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(page.findViewById(R.id.btn_recalc));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog after the second recalc holds tvButton, which clears the inputs,
        // resets the result to "--" and disables submit.
        click(dialog.findViewById(R.id.tvButton));
        assertEquals("", text(R.id.et_money));
        assertEquals("--", text(R.id.tv_interest));
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void dayRateTabGivesDayAndYearRateWithWarnings() {
        tab(3);
        fill("10000", "10", "30");
        assertEquals("0.01", text(R.id.tv_interest));
        assertFalse(shown(R.id.tv_suggest));

        fill("10000", "1", "300");
        assertEquals("1.00", text(R.id.tv_interest));
        // With 1 and 300, the day rate reaches 1.00 per mille, which already triggers the warning.
        assertEquals("建议【日利率】不要超过1‰ （千分号）", text(R.id.tv_suggest));

        click(page.findViewById(R.id.btn_recalc));
        pick(1);
        // Row 1 switches to the yearly figure, 360 times the day rate: 1.00 becomes 360.00.
        assertEquals("360.00", text(R.id.tv_interest));
        assertEquals("建议【年利率】不要超过360‰ （千分号）", text(R.id.tv_suggest));
    }

    @Test
    public void zeroClearsFieldAndEmptyFieldKeepsSubmitOffAndNoResult() {
        tab(1);
        type(R.id.et_interest_rate_money, "10000");
        type(R.id.et_interest_rate_time, "0");
        type(R.id.et_interest_rate_interest, "150");
        // A time of "0" is removed from the field, which leaves a field empty and keeps submit
        // disabled.
        assertEquals("", text(R.id.et_interest_rate_time));
        assertFalse(page.findViewById(R.id.btn_interest_rate_submit).isEnabled());

        ((EditText) page.findViewById(R.id.et_interest_rate_interest)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // The Done action still runs, but with a field empty the result stays "--".
        assertEquals("--", text(R.id.tv_interest_rate_interest));
    }
}
