/*
 * A single Robolectric test of the type-selection page opened with elec_borrow chosen in the
 * route. It checks that the borrow option is shown, taps the right arrow to switch to the receive
 * option, and then taps a view given by raw id. The tap must start CheckFaceCheckInfoActivity,
 * whose url extra carries the create-prepare route to go on to after the check.
 */
package com.hm.iou.create.business.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTypeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once per class only so the server exists before the test.
        AppTestSupport.server();
    }

    @Test
    public void chooseElecBorrowGoesThroughLivenessCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The select_type query value decides which option panel is shown first.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_borrow").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_select_elec_borrow).getVisibility());

        page.findViewById(R.id.iv_right).performClick();
        // The wait's result is not asserted; the next line checks that the borrow panel became
        // INVISIBLE rather than GONE.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.ll_select_elec_receive).getVisibility() == View.VISIBLE, 1000);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_select_elec_borrow).getVisibility());

        // Pauses past the 600 ms window in which repeated taps are dropped, as noted for the click
        // helper in FaceCheckTest.
        Thread.sleep(650);
        page.findViewById(2131296949).performClick();
        Intent next = AppTestSupport.nextStarted(3000);
        assertTrue(next.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
        // The check page gets, as url, the route to continue to once the check passes.
        assertEquals("hmiou://m.54jietiao.com/iou_create/elec_borrow_create_prepare", next.getStringExtra("url"));
    }
}
