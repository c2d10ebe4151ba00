/*
 * Checks the repayment-reminder list reached from the message center. Seeded reminders appear with
 * an unread badge. Tapping the remind button on an unread reminder that has a link starts the
 * linked screen and marks that message read. A failing list request shows the server's text on the
 * loading view. The open and row helpers hold the shared navigation and the forced layout that the
 * row assertions depend on.
 */
package com.hm.iou.msg.business.remindback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class RemindBackMsgActivityTest {

    private static final String LIST_PATH = "/api/message/messageCenter/v2/getWaitRepayMsgCache";
    /**
     * Only r2 lacks haveRead and only r2 carries a jumpUrl, so the badge should read 1 and tapping
     * row 1 should route to the profile screen.
     */
    private static final String MSGS = "{\"list\":["
            + "{\"msgId\":\"r1\",\"type\":\"7\",\"title\":\"张三借款到期\",\"amount\":\"1000\",\"haveRead\":true},"
            + "{\"msgId\":\"r2\",\"type\":\"7\",\"title\":\"李四借款到期\",\"amount\":\"2000\","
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
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /**
     * Opens the page the way a user does, then waits until loading either hides its view or writes
     * text into its content description. The wait's result is ignored, so the failure test still
     * gets the page back to inspect the error.
     */
    private RemindBackMsgActivity open() {
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        center.findViewById(R.id.msg_tv_remind_back_msg).performClick();
        RemindBackMsgActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        AppTestSupport.waitFor(() -> page.mLoadingInit.getVisibility() == View.GONE
                || page.mLoadingInit.getContentDescription() != null, 5000);
        return page;
    }

    /**
     * Lays out the list before every lookup so row i exists. i counts laid-out children, so it
     * matches the adapter position only while no row is scrolled out.
     */
    private static View row(RemindBackMsgActivity page, int i, int id) {
        page.mRvMsgList.measure(1000, 4000);
        page.mRvMsgList.layout(0, 0, 1000, 4000);
        return page.mRvMsgList.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsRemindersAndViewingAnUnreadOneMarksItReadAndOpensItsLink() {
        // seed also accepts a raw JSON string, unlike the parsed object used for the official
        // list.
        server.seed(LIST_PATH, MSGS);
        RemindBackMsgActivity page = open();
        assertEquals(2, page.mRvMsgList.getAdapter().getItemCount());
        assertEquals("李四借款到期", ((TextView) row(page, 1, R.id.tv_u_title_left)).getText().toString());
        assertEquals("1", page.mTvRedDot.getText().toString());

        row(page, 1, R.id.btn_remind).performClick();
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals("com.hm.iou.userinfo.business.view.ProfileActivity", next.getComponent().getClassName());
        // The badge hides once the only unread message has been read.
        assertTrue(AppTestSupport.waitFor(() -> page.mTvRedDot.getVisibility() == View.GONE, 5000));
        assertTrue(server.last("/api/message/messageCenter/v2/readSingle").body.contains("\"msgId\":\"r2\""));
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // Seeds a failing answer whose text the page must then show as the loading view's content
        // description.
        server.seed(LIST_PATH, 500, "系统繁忙", null);
        assertEquals("系统繁忙", open().mLoadingInit.getContentDescription());
    }
}
