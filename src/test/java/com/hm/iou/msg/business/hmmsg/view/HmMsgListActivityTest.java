/*
 * Drives the official-message list end to end under Robolectric. The test seeds the list endpoint
 * of a shared fake API server and opens the list from the message center. It then checks the rows,
 * the unread badge, a single-read call when an unread row is tapped, and a batch-read call from
 * the more button. Each test starts from a reset server and a saved user u1, so the recorded
 * requests belong to that test alone.
 */
package com.hm.iou.msg.business.hmmsg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.msg.business.center.MsgCenterActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmMsgListActivityTest {

    /**
     * Seeded before the message center opens, so the answer is already in place when the list page
     * requests it.
     */
    private static final String LIST_PATH = "/api/message/messageCenter/v2/getButlerMsgCache";
    /**
     * Only h1 has haveRead set, so one message is unread: the badge should read 1, and h2 is the
     * row whose tap sends readSingle.
     */
    private static final String MSGS = "{\"list\":["
            + "{\"msgId\":\"h1\",\"type\":\"1\",\"title\":\"系统升级\",\"haveRead\":true},"
            + "{\"msgId\":\"h2\",\"type\":\"1\",\"title\":\"新功能上线\",\"content\":\"快来看看\"}]}";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once so the shared server exists before any test runs; each test fetches the same
        // instance again in logIn.
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // Clears seeded answers and recorded requests left by earlier tests, so last() sees only
        // this test's calls.
        server.reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    @Test
    public void listsOfficialMessagesAndMarksAllRead() {
        server.seed(LIST_PATH, new Gson().fromJson(MSGS, Object.class));
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        center.findViewById(R.id.msg_tv_hm_msg).performClick();
        // The click starts the list page through an intent; nextStarted waits up to 5000 ms for
        // it, and launch brings up the activity from that intent.
        HmMsgListActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> page.mAdapter.getData().size() == 2, 5000));
        // Measuring and laying out by hand makes the RecyclerView create its child rows, which
        // getChildAt needs when no real frame is drawn.
        page.mRvMsgList.measure(1000, 4000);
        page.mRvMsgList.layout(0, 0, 1000, 4000);
        assertEquals("新功能上线", ((TextView) page.mRvMsgList.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", page.mTvRedDot.getText().toString());

        // 新功能上线 has no link: tapping it opens nothing but still marks it read
        page.mRvMsgList.getChildAt(1).findViewById(R.id.layout_content).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/message/messageCenter/v2/readSingle") != null, 5000));
        assertTrue(server.last("/api/message/messageCenter/v2/readSingle").body.contains("\"h2\""));
        // nextStarted returns null when nothing starts within 300 ms.
        assertEquals(null, AppTestSupport.nextStarted(300));

        page.mTvMore.performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/message/messageCenter/v2/readBatch") != null
                && page.mTvRedDot.getVisibility() == View.GONE, 5000));
        // The batch call names the message type, which both seeded rows share.
        assertTrue(server.last("/api/message/messageCenter/v2/readBatch").body.contains("\"type\":\"1\""));
    }
}
