/*
 * Tests the city picker, opened by route from a plain caller activity that expects a result.
 * Choosing a city through the letter bar, through search or as the located city must finish the
 * page with RESULT_OK and that city's code and name. Location comes from LocationClient's seeded
 * value, and the tests change it and the location permissions to cover success, failure and
 * refusal. Every activity opened is kept in opened so that tearDown can destroy it.
 */
package com.hm.iou.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.hm.iou.AppTestSupport;
import com.hm.iou.CitySelectCache;
import com.hm.iou.cityselect.location.CitySelectManager;
import com.hm.iou.hmreceipt.app.HMApplication;
import com.hm.iou.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    /**
     * The cast is needed because clearCaches belongs to HMApplication, not to Application.
     */
    private final HMApplication app = (HMApplication) RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // CitySelectManager keeps the first application it sees; each test has its own.
        java.lang.reflect.Field f = CitySelectManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // With a null city, every locate fails until a test seeds one.
        LocationClient.seed(null, 0, 0);
    }

    @After
    public void tearDown() {
        // Destroys callers and city pages alike, so no activity from this test stays alive into
        // the next.
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /** Opens the city page by its route, as a server-given link would, from a caller page. */
    private CitySelectActivity open() {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(caller);
        // Request code 7 makes the router start the page for a result; the started intent is read
        // from the caller's record and launched by hand.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/city/select_city").navigate(caller.get(), 7);
        Intent intent = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        ActivityController<CitySelectActivity> c = Robolectric.buildActivity(CitySelectActivity.class, intent).setup();
        opened.add(c);
        // Idling lets the work the page posted during setup reach its views before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void assertResult(CitySelectActivity page, String code, String name) {
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(code, shadowOf(page).getResultIntent().getStringExtra("select_city_code"));
        assertEquals(name, shadowOf(page).getResultIntent().getStringExtra("select_city_name"));
    }

    private static ListView list(CitySelectActivity page) {
        return page.findViewById(R.id.lv_all_city);
    }

    @Test
    public void letterBarPickReturnsCityAndKeepsItUntilCachesCleared() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CitySelectActivity page = open();
        View bar = page.findViewById(R.id.sideLetterBar);
        // The bar holds 25 equal slots, and 19 come before S, so 19.5 / 25 of the height hits the
        // middle of S's slot.
        float y = bar.getHeight() * 19.5f / 25; // "S": after 定位/最近/热门 and A-R without I, O
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The overlay letter changes during the down event itself; the list only scrolls to S
        // after the idle that follows.
        assertEquals("S", ((TextView) page.findViewById(R.id.tv_overlay)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = list(page);
        View row = lv.getChildAt(0);
        assertEquals("S", ((TextView) row.findViewById(R.id.cityselect_tv_letter)).getText().toString());
        // Clicking the city name in the S section's first row finishes the page with that city.
        row.findViewById(R.id.cityselect_tv_city_name).performClick();
        assertResult(page, "5050", "三门峡市");

        // A second open lists the chosen city under recent cities; clearCaches(true) then removes
        // the stored recent list.
        String second = AppTestSupport.describe(open());
        assertTrue(second, second.contains("最近访问城市") && second.contains("三门峡市"));
        app.clearCaches(true);
        assertNull(CitySelectCache.getRecentCities(app));
    }

    @Test
    public void searchByPinyinOrNameAndNoResult() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CitySelectActivity page = open();
        EditText search = page.findViewById(R.id.et_search);
        search.setText("xyz");
        // "xyz" matches no pinyin or name, so the empty view shows; the pinyin prefix "shenz" has
        // exactly one match.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_empty).getVisibility());
        search.setText("shenz");
        assertEquals(View.GONE, page.findViewById(R.id.view_empty).getVisibility());
        ListView results = page.findViewById(R.id.rv_search_result);
        // Result rows exist only after idling, so getChildAt(0) has something to click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.getCount());
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertResult(page, "5840", "深圳市");
    }

    @Test
    public void locatedCityIsOfferedAndFailureOrRefusalShowsFailed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationClient.seed("杭州市", 30.27, 120.15);
        CitySelectActivity page = open();
        // The located city is the first child of the first child of the group-cities layout in the
        // list's first row.
        View locate = ((android.view.ViewGroup) ((android.view.ViewGroup) list(page).getChildAt(0)
                .findViewById(R.id.cityselect_ll_group_cities)).getChildAt(0)).getChildAt(0);
        assertEquals("杭州市", ((TextView) locate).getText().toString());
        locate.performClick();
        assertResult(page, "3310", "杭州市");

        LocationClient.seed(null, 0, 0);
        assertTrue(AppTestSupport.describe(open()).contains("定位失败"));

        // With fine location denied, opening the page shows a dialog; its negative button leaves
        // the page open and showing the failed state.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CitySelectActivity refused = open();
        ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.describe(refused).contains("定位失败"));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void tappingFailedLocateLocatesAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CitySelectActivity page = open();
        assertEquals("定位失败", locate(page).getText().toString());
        // The new seed is only read when the failed locate entry is tapped, so the text changes
        // after the wait.
        LocationClient.seed("杭州市", 30.27, 120.15);
        locate(page).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "杭州市".contentEquals(locate(page).getText()), 5000));
    }

    private static TextView locate(CitySelectActivity page) {
        return (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) list(page).getChildAt(0)
                .findViewById(R.id.cityselect_ll_group_cities)).getChildAt(0)).getChildAt(0);
    }
}
