package com.hm.iou.locationselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.hm.iou.AppTestSupport;
import com.hm.iou.CitySelectCache;
import com.hm.iou.cityselect.location.CitySelectManager;
import com.hm.iou.locationselect.view.LocationSelectActivity;
import com.hm.iou.router.Router;

import java.util.ArrayList;
import java.util.Arrays;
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
public class LocationSelectActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The manager's static instance is set to null by reflection, so each test starts without
        // a manager left over from an earlier test.
        java.lang.reflect.Field f = CitySelectManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Both location permissions are granted by default; one test revokes the coarse one to
        // reach the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location client is seeded with the city and its coordinates, and the geocoder with
        // the two places it returns for those same coordinates.
        LocationClient.seed("深圳市", 22.54, 113.95);
        GeoCoder.seed(22.54, 113.95, Arrays.asList(poi("南山区科技园", "广东省深圳市南山区"), poi("福田区华强北", "广东省深圳市福田区")));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Destroying every opened activity, callers included, keeps pages from one test from
            // living on into the next.
            c.destroy();
        }
    }

    private static PoiInfo poi(String name, String address) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        return p;
    }

    /** Opens the page by the route the debt book editor uses, with the location it holds. */
    private LocationSelectActivity open(String origin) {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(caller);
        Router.getInstance().resolve("hmiou://m.54jietiao.com/city/select_location")
                .putExtra("origin_location_info", origin).navigate(caller.get(), 100);
        Intent intent = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        ActivityController<LocationSelectActivity> c = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup();
        opened.add(c);
        // Idling the main looper runs the posted location and geocoder callbacks, so the list is
        // filled before the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void clickRow(LocationSelectActivity page, int row) {
        RecyclerView rv = page.findViewById(R.id.rv_location_select);
        rv.measure(0, 0);
        // Without a measure and layout, the list has no bound rows and
        // findViewHolderForAdapterPosition would find nothing to click.
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locatesAndReturnsPickedPlace() {
        LocationSelectActivity page = open(null);
        String shown = AppTestSupport.describe(page);
        assertTrue(shown, shown.contains("深圳市") && shown.contains("南山区科技园") && shown.contains("福田区华强北"));
        // Row 2 is the second place in the list; the result joins the city and the place name with
        // a space.
        clickRow(page, 2);
        assertTrue(page.isFinishing());
        assertEquals("深圳市 福田区华强北", shadowOf(page).getResultIntent().getStringExtra("location_info"));
    }

    @Test
    public void changingOrClearingAHeldPlaceAsksFirst() {
        open(null); // locates once and caches the places
        // From here on, location fails, so the rows clicked below are expected to come from what
        // the first open cached.
        LocationClient.seed(null, 0, 0);
        LocationSelectActivity same = open("深圳市 南山区科技园");
        // Picking the place that is already held closes the page with RESULT_CANCELED and no
        // confirmation.
        clickRow(same, 1);
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        LocationSelectActivity change = open("深圳市 南山区科技园");
        // Picking a different place opens a confirmation dialog first, and the page stays open
        // until it is confirmed.
        clickRow(change, 2);
        assertFalse(change.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertEquals("深圳市 福田区华强北", shadowOf(change).getResultIntent().getStringExtra("location_info"));

        LocationSelectActivity clear = open("深圳市 南山区科技园");
        // Clearing after confirmation returns RESULT_OK with no result intent, which is how the
        // caller learns that the place was removed.
        clear.findViewById(R.id.ll_clear_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clear).getResultCode());
        assertNull(shadowOf(clear).getResultIntent());
    }

    @Test
    public void noLocationShowsFailureAndRefusedPermissionCloses() {
        LocationClient.seed(null, 0, 0);
        LocationSelectActivity page = open(null);
        // A failed location stores nothing in the cache, and the loading view stays visible with
        // the failure text as its content description.
        assertNull(CitySelectCache.getLocationInfo(page));
        View loading = page.findViewById(R.id.loading_init_location_select);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("定位失败", loading.getContentDescription());

        // With the coarse permission denied, two dialogs appear in turn: the first is confirmed,
        // and the negative button on the second closes the page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationSelectActivity refused = open(null);
        ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_negative).performClick();
        assertTrue(refused.isFinishing());
    }
}
