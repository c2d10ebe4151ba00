/*
 * Follows a borrow code from the clipboard to its detail page. IndexActivity sends the clipboard
 * text to the search endpoint and opens a prompt, and accepting the prompt opens
 * ClipboardDetailActivity, which loads the code's detail and offers to create an IOU.
 * openFromClipboard walks this whole path with both answers seeded. The tests differ only in the
 * detail's name, which decides whether the user may borrow from the code.
 */
package com.hm.iou.iouqrcode.business.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.homedialog.business.HomeBorrowCodeActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClipboardDetailActivityTest {

    private static final String SEARCH_PATH = "/api/base/shear/v1/search";
    private static final String DETAIL_PATH = "/api/iou/borrowcode/v1/getDetail";
    private static final String CODE_TEXT = "【条管家】老王的借款码，复制打开条管家查看";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The stored user's name is the one the own-code test repeats in the detail.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\",\"idCardNum\":\"110101199001011234\"}", UserInfo.class));
    }

    /** Copies the code text, opens the main page and follows the borrow code prompt to the code's page. */
    private Activity openFromClipboard(String detailName) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Placed before the main page starts, since the page reads the clipboard during start-up.
        cm.setPrimaryClip(ClipData.newPlainText("code", CODE_TEXT));
        // The search answer's shearUrl routes to the detail page and carries the code c9, which
        // the detail request later sends.
        server.seed(SEARCH_PATH, "{\"shearCode\":\"07\",\"shearUrl\":\"hmiou://m.54jietiao.com/ioucode/borrow_code_detail?code=c9\","
                + "\"borrowCodeInfo\":{\"nickName\":\"老王\",\"amount\":\"1000\"}}");
        // Only the name varies between tests; the other fields are the inputs whose rendering the
        // first test checks.
        server.seed(DETAIL_PATH, "{\"result\":0,\"detail\":{\"nickName\":\"老王\",\"name\":\"" + detailName + "\",\"endIdCard\":\"1234\",\"showId\":\"88\","
                + "\"amount\":\"12345\",\"deadline\":30,\"interest\":0,\"returnMode\":\"full\",\"overdueInterestType\":9,\"userId\":\"u9\"}}");

        Robolectric.buildActivity(IndexActivity.class).setup();
        Intent prompt = AppTestSupport.nextStarted(5000);
        assertEquals(HomeBorrowCodeActivity.class.getName(), prompt.getComponent().getClassName());
        // The query arrives URL-encoded, so it is decoded before being compared with the copied
        // text.
        assertEquals("shearContent=" + CODE_TEXT, android.net.Uri.decode(server.last(SEARCH_PATH).query));
        Activity dialog = AppTestSupport.launch(prompt);
        dialog.findViewById(R.id.homedialog_btn_ok).performClick();

        Intent detail = AppTestSupport.nextStarted(2000);
        assertEquals(ClipboardDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = AppTestSupport.launch(detail);
        // Each call removes one recorded for-result start; the loop empties them so the checks
        // after the action button see only what that button starts.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
        }
        // Waits for the detail view to be present before the request is read.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_iou_amount) != null, 5000));
        assertEquals("code=c9", server.last(DETAIL_PATH).query);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void codeOnTheClipboardOpensItsDetailThenCreatesAnIou() {
        Activity page = openFromClipboard("王五");
        assertEquals("老王", text(page, R.id.tv_iou_name));
        assertEquals("ID: 88", text(page, R.id.tv_iou_uid));
        // 12345 is shown with a grouping separator.
        assertEquals("12,345", text(page, R.id.tv_iou_amount));
        // The deadline gets a day suffix, and interest 0, returnMode full and overdueInterestType
        // 9 each show a fixed label.
        assertEquals("30天", text(page, R.id.tv_iou_borrow_time));
        assertEquals("免息", text(page, R.id.tv_iou_interest));
        assertEquals("一次性还款", text(page, R.id.tv_iou_return_way));
        assertEquals("万分之9", text(page, R.id.tv_iou_overdue_interest));

        page.findViewById(R.id.btn_action).performClick();
        // A name other than the user's leads to the face check page, started for a result.
        Intent face = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(face.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
    }

    @Test
    public void ownCodeCannotBeBorrowedFrom() {
        Activity page = openFromClipboard("张三");
        page.findViewById(R.id.btn_action).performClick();
        // When the detail's name matches the user's own, nothing is started and a toast refuses
        // instead.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The toast uses a custom view, so its text is read from that view's textView.
        assertEquals("不能给自己创建借条", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
    }
}
