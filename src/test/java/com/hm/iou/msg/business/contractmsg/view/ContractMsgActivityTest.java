/*
 * Tests the contract message page against the server and the local contract_msg table. It covers
 * loading and marking a message read, removing messages and clearing read ones, and retrying after
 * a failed first load. The table is emptied before each test because the page keeps messages
 * locally and asks the server only for newer ones using lastReqDate. Rows left over from another
 * test would change every count.
 */
package com.hm.iou.msg.business.contractmsg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContractMsgActivityTest {

    private static final String LIST_PATH = "/api/message/messageCenter/v2/getContractMsgCache";
    private static final String READ_PATH = "/api/message/messageCenter/v2/readSingle";
    /**
     * m1 is read and m2 is unread with a jump link; lastReqDate d1 is what the page must send on
     * its next load.
     */
    private static final String MSGS = "{\"lastReqDate\":\"d1\",\"list\":["
            + "{\"msgId\":\"m1\",\"type\":\"3\",\"title\":\"借条已签署\",\"createTime\":\"1\",\"isHaveRead\":true},"
            + "{\"msgId\":\"m2\",\"type\":\"3\",\"title\":\"借条待确认\",\"createTime\":\"2\","
            + "\"jumpUrl\":\"hmiou://m.54jietiao.com/person/my_profile\"}]}";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        IouDbOpenHelper.getDb().delete("contract_msg", null, null);
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /**
     * Waits up to 5000 ms for the loading view to hide but does not assert it, so callers check
     * the list themselves.
     */
    private ContractMsgActivity open() {
        ContractMsgActivity a = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ContractMsgActivity.class));
        AppTestSupport.waitFor(() -> a.mLoadingInit.getVisibility() == View.GONE, 5000);
        return a;
    }

    /**
     * Lays the list out at 1000 by 2000 pixels, so its rows exist as children before one is read.
     */
    private View row(ContractMsgActivity a, int i, int id) {
        a.mRvMsgList.measure(1000, 2000);
        a.mRvMsgList.layout(0, 0, 1000, 2000);
        return a.mRvMsgList.getChildAt(i).findViewById(id);
    }

    @Test
    public void messagesLoadAndOpeningAnUnreadOneMarksItRead() {
        server.seed(LIST_PATH, MSGS);
        ContractMsgActivity a = open();
        assertEquals(2, a.mRvMsgList.getAdapter().getItemCount());
        assertEquals("1", a.mTvRedDot.getText().toString());
        assertEquals(View.VISIBLE, a.mTvMore.getVisibility());
        // A first load with nothing stored sends an empty JSON object, with no lastReqDate.
        assertEquals("{}", server.last(LIST_PATH).body);

        // Row 1 is the unread m2; tapping it marks it read and follows its jump link to the
        // profile page.
        row(a, 1, R.id.layout_content).performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.mTvRedDot.getVisibility() == View.GONE, 5000));
        assertTrue(server.last(READ_PATH).body.contains("\"msgId\":\"m2\""));
        assertEquals("com.hm.iou.userinfo.business.view.ProfileActivity",
                AppTestSupport.nextStarted(2000).getComponent().getClassName());

        //再次进入：只取上次请求之后的新消息，已存的消息仍在
        server.reset();
        // The server was reset and not seeded, so it has no messages to return.
        ContractMsgActivity again = open();
        assertTrue(AppTestSupport.waitFor(() -> server.last(LIST_PATH) != null
                && server.last(LIST_PATH).body.contains("\"lastReqDate\":\"d1\""), 5000));
        // Both rows therefore come from the table filled by the first visit.
        assertEquals(2, again.mRvMsgList.getAdapter().getItemCount());
    }

    @Test
    public void removeAndClearReadMessages() {
        server.seed(LIST_PATH, MSGS);
        ContractMsgActivity a = open();
        // The more button opens a sheet whose second row clears read messages; the dialog's
        // positive button confirms it.
        a.mTvMore.performClick();
        RecyclerView sheet = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sheet.measure(1000, 1000);
        sheet.layout(0, 0, 1000, 1000);
        sheet.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // A fixed 200 ms pause; only m1 was read, so clearing leaves one item.
        AppTestSupport.waitFor(() -> false, 200);
        assertEquals(1, a.mRvMsgList.getAdapter().getItemCount());

        // m2 is still unread, so the badge stays visible.
        assertEquals(View.VISIBLE, a.mTvRedDot.getVisibility());
        // Removing the last item returns the page to its empty state: no rows, badge hidden,
        // loading view shown and more button hidden.
        row(a, 0, R.id.tv_remove).performClick();
        assertEquals(0, a.mRvMsgList.getAdapter().getItemCount());
        assertEquals(View.GONE, a.mTvRedDot.getVisibility());
        assertEquals(View.VISIBLE, a.mLoadingInit.getVisibility());
        assertEquals(View.GONE, a.mTvMore.getVisibility());
    }

    @Test
    public void loadErrorWithNothingStoredOffersRetry() {
        // Status 500 with no body and nothing stored leaves the page with no content; the error
        // message ends up as the loading view's content description.
        server.seed(LIST_PATH, 500, "系统繁忙", null);
        ContractMsgActivity a = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ContractMsgActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> "系统繁忙".equals(a.mLoadingInit.getContentDescription()), 5000));
        server.reset();
        server.seed(LIST_PATH, MSGS);
        // Tapping the loading view retries the load, and the new seed answers it.
        a.mLoadingInit.performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.mRvMsgList.getAdapter().getItemCount() == 2, 5000));
    }

    /**
     * Depth-first search that returns the first RecyclerView in pre-order, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
