/*
 * Robolectric tests that open the create flow's borrow-time and borrow-money input pages with
 * chosen extras, then type into them and press OK or back. They check the refusal toasts, the
 * clamping done while text is typed, the OK button's enabled state and the result the page
 * returns. `open` starts a page and `toast` reads the newest toast, so each test calls `toast`
 * only after an action that shows one.
 */
package com.hm.iou.iouqrcode.business.create.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hm.iou.AppTestSupport;
import com.hm.iou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The create page's input pages: limits and the messages they give. */
@RunWith(RobolectricTestRunner.class)
public class InputPagesTest {

    /**
     * Copies the given extras onto an explicit intent for the page class, so a caller can pass a
     * bare `new Intent()` when the page needs no extras.
     */
    private static Activity open(Class<?> page, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtras(extras);
        return AppTestSupport.launch(intent);
    }

    /**
     * Reads the text view inside the latest toast's custom layout; if no toast has been shown yet,
     * getLatestToast gives null and this throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void borrowTimeOutsideTwoToTenNinetyFiveDaysIsRefused() {
        Activity page = open(InputBorrowTimeActivity.class, new Intent());
        EditText et = page.findViewById(R.id.et_input_borrow_time);

        // Pressing OK with an empty field is refused with the same 2-to-1095-day message as the
        // value 1 below.
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("借款周期不得低于2天不得高于1095天", toast());
        et.setText("1");
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("借款周期不得低于2天不得高于1095天", toast());
        // After a refusal the page stays open, and no result is set.
        assertFalse(page.isFinishing());

        // The 1095 cap is applied as the text is set, before OK is pressed: setting 2000 already
        // reads back as 1095.
        et.setText("2000");
        assertEquals("1095", et.getText().toString());
        page.findViewById(R.id.btn_ok).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The accepted value comes back as a String extra under "borrow_time", with RESULT_OK.
        assertEquals("1095", shadowOf(page).getResultIntent().getStringExtra("borrow_time"));
    }

    @Test
    public void borrowMoneyIsCappedAndNeedsFiveHundredAndANumber() {
        // The page shows the passed borrow_number (2) with its unit, while borrow_money 800 seeds
        // the amount field.
        Activity page = open(InputBorrowMoneyActivity.class, new Intent().putExtra("borrow_money", "800").putExtra("borrow_number", 2));
        EditText et = page.findViewById(R.id.et_money);
        assertEquals("2份", ((TextView) page.findViewById(R.id.tv_borrow_number)).getText().toString());

        // The amount is capped while typing (20000 becomes 10000), and OK stays enabled only from
        // 500 up, so 499 disables it.
        et.setText("20000");
        assertEquals("10000", et.getText().toString());
        assertTrue(page.findViewById(R.id.btn_ok).isEnabled());
        et.setText("499");
        assertFalse(page.findViewById(R.id.btn_ok).isEnabled());

        // leaving with a changed, invalid amount and choosing save gives the page's message
        page.onBackPressed();
        // Because the amount was changed, back opens a dialog, and its positive button checks the
        // amount first: 499 fails, so the write-money tip shows and the page stays open.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.iouqrcode_tip_write_money), toast());
        assertFalse(page.isFinishing());
    }
}
